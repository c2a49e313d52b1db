// Stand-in for the media player library's internal player under its compiled name: a thread of its own
// (s its looper) that message 7 releases. S marks it released, y is its clock, q its handler, D the
// release timeout in milliseconds.
package h5;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import java.time.Clock;

public final class i0_2 {
	public boolean S;
	public final Looper s;
	public final Clock y = Clock.systemUTC();
	public final d5.i0_2 q;
	public final long D = 500;

	public i0_2() {
		HandlerThread thread = new HandlerThread("ExoPlayer:Playback");
		thread.start();
		s = thread.getLooper();
		q = new d5.i0_2(new Handler(s, message -> {
			if (message.what == 7) {
				((d5.f_2) message.obj).open();
				thread.quitSafely();
			}
			return true;
		}));
	}
}
