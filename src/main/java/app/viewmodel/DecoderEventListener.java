/*
 * Passes player analytics callbacks on to a PlayerViewModel. Decoder initialization only runs the
 * player's thread check, and the first rendered frame updates the owner. PlaybackErrorListener
 * clears the same firstFrameRendered flag on each item transition and before it launches its
 * PlaybackTask.
 */
package app.viewmodel;

import analytics.EventInfo;
import analytics.PlaybackAnalyticsListener;

import playback.CorePlayer;

public final class DecoderEventListener implements PlaybackAnalyticsListener {
    public final PlayerViewModel owner;
    public final CorePlayer exoPlayer;

    public DecoderEventListener(PlayerViewModel playerViewModel, CorePlayer exoPlayer) {
        this.owner = playerViewModel;
        this.exoPlayer = exoPlayer;
    }

    @Override
    public final void onVideoDecoderInitialized(EventInfo eventInfo, String name) {
        CorePlayer player = this.exoPlayer;
        player.checkThread();
        player.checkThread();
    }

    @Override
    public final void onRenderedFirstFrame(EventInfo eventInfo, Object buffer) {
        // The first rendered frame is noted on the owner and cancels its pending job.
        this.owner.firstFrameRendered = true;
        this.owner.cancelPendingJob();
    }
}
