// Stand-in for the media player library's track group info under its compiled name: a length, b the
// group, e which tracks are selected; a(i) the format, c() whether any track plays, d(i) whether one does.
package a5;

import common.TrackFormat;
import common.TrackGroup;

public class i1_2 {
	public final int a;
	public final TrackGroup b;
	public final boolean[] e;
	private final boolean[] supported;

	/**
	 * Array lengths go unchecked here; the library rejects arrays that do not match the group.
	 */
	public i1_2(TrackGroup group, boolean[] supported, boolean[] selected) {
		a = group.formats.length;
		b = group;
		e = selected;
		this.supported = supported;
	}

	public TrackFormat a(int index) {
		return b.formats[index];
	}

	public boolean c() {
		for (boolean track : supported) {
			if (track) return true;
		}
		return false;
	}

	public boolean d(int index) {
		return supported[index];
	}
}
