// Stand-in for the media player library's track selection override under its compiled name;
// common.TrackOverride holds it.
package a5;

import common.TrackGroup;
import java.util.List;

public final class e1_2 extends common.TrackOverride {
	public e1_2(TrackGroup group, List<Integer> trackIndices) {
		super(group, trackIndices);
	}
}
