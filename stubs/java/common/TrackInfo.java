// Stand-in for the media player library's current tracks under a readable name; a5.j1_2 holds it.
package common;

import immutable.FixedList;

public final class TrackInfo extends a5.j1_2 {
	public final FixedList<Object> groups;

	public TrackInfo(FixedList<Object> groups) {
		super(groups);
		this.groups = groups;
	}
}
