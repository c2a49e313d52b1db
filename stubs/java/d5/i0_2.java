// Stand-in for the media player library's handler wrapper under its compiled name: a the handler, c
// posts a task, a(what, obj) makes a message that b() sends.
package d5;

import android.os.Handler;

public final class i0_2 {
	public final Handler a;

	public i0_2(Handler handler) {
		a = handler;
	}

	public boolean c(Runnable task) {
		return a.post(task);
	}

	public SystemMessage a(int what, Object obj) {
		return new SystemMessage(a, what, obj);
	}

	public static final class SystemMessage {
		private final Handler handler;
		private final int what;
		private final Object obj;

		SystemMessage(Handler handler, int what, Object obj) {
			this.handler = handler;
			this.what = what;
			this.obj = obj;
		}

		/** sendToTarget */
		public void b() {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}
}
