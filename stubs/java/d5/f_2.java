// Stand-in for the media player library's condition variable under its compiled name: b waits until it
// is opened, at most the time given.
package d5;

import java.time.Clock;

public final class f_2 {
	private final Clock clock;
	private boolean open;

	public f_2(Clock clock) {
		this.clock = clock;
	}

	public synchronized void open() {
		open = true;
		notifyAll();
	}

	/** Whether it was opened within timeoutMs. */
	public synchronized boolean b(long timeoutMs) {
		long end = clock.millis() + timeoutMs;
		long left = timeoutMs;
		while (!open && left > 0) {
			try {
				wait(left);
			} catch (InterruptedException e) {
				// An interrupt returns here; the library's ConditionVariable.block throws
				// InterruptedException.
				Thread.currentThread().interrupt();
				return open;
			}
			left = end - clock.millis();
		}
		return open;
	}
}
