// Stand-in for the media player library's track format under its compiled name: d language, f role
// flags, n sample MIME type, F channel count.
package a5;

public class w_2 {
	public final String d;
	public final int f;
	public final String n;
	public final int F;

	public w_2(String language, int roleFlags, String sampleMimeType, int channelCount) {
		d = language;
		f = roleFlags;
		n = sampleMimeType;
		F = channelCount;
	}
}
