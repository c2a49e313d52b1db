// Stand-in for the media player library's track selection parameters builder under its compiled name:
// c(type) clears the overrides of a track type, a adds one (replacing that group's), b builds.
package u5;

import common.TrackOverride;
import java.util.ArrayList;
import java.util.List;

public class j_2 {
	public int n = Integer.MAX_VALUE;
	public k9.g0_2<String> l = k9.g0_2.l(new String[0]);
	public k9.g0_2<String> p = k9.g0_2.l(new String[0]);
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
