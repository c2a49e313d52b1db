// Stand-in for the media player library's track format under a readable name; a5.w_2 holds it.
package common;

public final class TrackFormat extends a5.w_2 {
	public final String sampleMimeType;
	public final float frameRate;

	public TrackFormat(String sampleMimeType, String language, int channelCount, int roleFlags, float frameRate) {
		super(language, roleFlags, sampleMimeType, channelCount);
		this.sampleMimeType = sampleMimeType;
		this.frameRate = frameRate;
	}
}
