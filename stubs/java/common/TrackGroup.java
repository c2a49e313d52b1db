// Stand-in for the media player library's track group: tracks of one type (1 audio, 2 video); c is the
// type under its compiled name.
package common;

public final class TrackGroup {
	public final int type;
	public final int c;
	public final TrackFormat[] formats;

	public TrackGroup(int type, TrackFormat... formats) {
		this.type = type;
		this.c = type;
		this.formats = formats;
	}
}
