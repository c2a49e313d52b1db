// Stand-in for the media player library's listener set: a adds, e sends an event to every listener,
// d releases them.
package common;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet<T> {
	public interface Event<T> {
		void invoke(T listener);
	}

	private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();
	private boolean released;

	public void a(T listener) {
		if (!released) listeners.add(listener);
	}

	public void remove(T listener) {
		listeners.remove(listener);
	}

	public void e(int eventFlag, Event<T> event) {
		// The flag is ignored here; the library's ListenerSet records it for its
		// iteration-finished callback.
		for (T listener : listeners) event.invoke(listener);
	}

	public void d() {
		released = true;
		listeners.clear();
	}
}
