// Stand-in for the media player library's track selector under its compiled name: f gets, j sets the
// parameters; selection.TrackSelectorImpl holds them.
package u5;

import android.content.Context;

public final class r_2 extends selection.TrackSelectorImpl {
	public r_2(Context context) {
	}

	public k f() {
		return current();
	}

	public void j(k parameters) {
		set(parameters);
	}
}
