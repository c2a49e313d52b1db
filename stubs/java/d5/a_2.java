// Stand-in for the media player library's log under its compiled name: k logs information.
package d5;

import android.util.Log;

public final class a_2 {
	private a_2() {
	}

	public static void k(String message) {
		Log.i("ExoPlayerImpl", message);
	}
}
