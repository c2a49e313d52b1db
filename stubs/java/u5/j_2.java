// Stand-in for the media player library's track selection parameters builder under its compiled name:
// c(type) clears the overrides of a track type, a adds one (replacing that group's), b builds.
package u5;

import com.google.common.collect.ImmutableList;
import common.TrackOverride;
import java.util.ArrayList;
import java.util.List;

public class j_2 {
	public int n = Integer.MAX_VALUE;
	public ImmutableList<String> l = ImmutableList.of();
	public ImmutableList<String> p = ImmutableList.of();
	final List<TrackOverride> overrides = new ArrayList<>();

	j_2() {
	}

	public j_2(k parameters) {
		n = parameters.n;
		l = parameters.l;
		p = parameters.p;
		overrides.addAll(parameters.overrides);
	}

	public j_2 c(int trackType) {
		overrides.removeIf(override -> override.group.type == trackType);
		return this;
	}

	public j_2 a(TrackOverride override) {
		overrides.removeIf(existing -> existing.group == override.group);
		overrides.add(override);
		return this;
	}

	public k b() {
		return new k(this);
	}
}
