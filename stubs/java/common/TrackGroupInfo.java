// Stand-in for the media player library's track group info under a readable name; a5.i1_2 holds it.
package common;

public final class TrackGroupInfo extends a5.i1_2 {
	public final TrackGroup group;
	public final int length;
	public final boolean[] selected;

	public TrackGroupInfo(TrackGroup group, boolean[] supported, boolean[] selected) {
		super(group, supported, selected);
		this.group = group;
		this.length = a;
		this.selected = selected;
	}

	public TrackFormat getTrackFormat(int index) {
		return a(index);
	}

	public boolean isSupported() {
		return c();
	}
}
