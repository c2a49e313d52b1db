// Stand-in for a compiled player-event lambda: variant 10 tells listeners the player release timed out.
package g4;

import android.os.SystemClock;
import common.ListenerSet;
import common.PlaybackError;
import common.PlayerEventListener;

public final class b_2 implements ListenerSet.Event<PlayerEventListener> {
	private final int variant;

	public b_2(int variant) {
		this.variant = variant;
	}

	@Override
	public void invoke(PlayerEventListener listener) {
		// No cause here; ExoPlayer's release timeout gives an ExoTimeoutException as the cause.
		if (variant == 10) listener.onPlayerError(new PlaybackError("Player release timed out", null, 1003, SystemClock.elapsedRealtime()));
	}
}
