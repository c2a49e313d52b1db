// Stand-in for the media player library's analytics collector under its compiled name: o its
// listeners, q its handler.
package i5;

import analytics.PlaybackAnalyticsListener;
import common.ListenerSet;

public final class f_2 {
	public final ListenerSet<PlaybackAnalyticsListener> o = new ListenerSet<>();
	public final d5.i0_2 q;

	public f_2(d5.i0_2 handler) {
		q = handler;
	}
}
