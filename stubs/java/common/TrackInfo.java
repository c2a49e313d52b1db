// Stand-in for the media player library's current tracks under a readable name; a5.j1_2 holds it.
package common;

import com.google.common.collect.ImmutableList;

public final class TrackInfo extends a5.j1_2 {
	public final ImmutableList<Object> groups;

	public TrackInfo(ImmutableList<Object> groups) {
		super(groups);
		this.groups = groups;
	}
}
