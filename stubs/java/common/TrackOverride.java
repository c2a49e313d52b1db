// Stand-in for the media player library's track selection override: the tracks to play in a group.
package common;

import java.util.List;

public class TrackOverride {
	public final TrackGroup group;
	public final List<Integer> trackIndices;

	public TrackOverride(TrackGroup group, List<Integer> trackIndices) {
		this.group = group;
		this.trackIndices = trackIndices;
	}
}
