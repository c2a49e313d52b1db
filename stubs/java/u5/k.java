// Stand-in for the media player library's track selection parameters under its compiled name: n the
// most audio channels, l the preferred audio languages, p the preferred audio MIME types, and the
// track overrides.
package u5;

import com.google.common.collect.ImmutableList;
import common.TrackOverride;
import java.util.List;

public class k {
	public static final k DEFAULT = new k(new j_2());

	public final int n;
	public final ImmutableList<String> l;
	public final ImmutableList<String> p;
	public final List<TrackOverride> overrides;

	public k(j_2 builder) {
		n = builder.n;
		l = builder.l;
		p = builder.p;
		overrides = List.copyOf(builder.overrides);
	}
}
