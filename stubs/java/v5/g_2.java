// Stand-in for the media player library's bandwidth meter under its compiled name: c.a its listeners.
package v5;

import java.util.concurrent.CopyOnWriteArrayList;

public final class g_2 implements d_2 {
	public final EventDispatcher c = new EventDispatcher();

	public static final class EventDispatcher {
		public final CopyOnWriteArrayList<c_2> a = new CopyOnWriteArrayList<>();
	}
}
