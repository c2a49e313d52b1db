// Stand-in for the media player library's player under a readable name; h5.c0_2 holds it.
package playback;

import androidx.media3.exoplayer.ExoPlayer;
import common.TrackFormat;
import common.TrackInfo;

public abstract class CorePlayer extends a5.j_2 implements ExoPlayer {
	/** The format of the video track playing, or null. */
	public TrackFormat videoFormat;

	/** Throws when called on another thread than the one the player was made on. */
	public abstract void checkThread();

	public abstract long getCurrentPosition();

	public abstract long getContentPosition();

	public abstract void prepare();

	/** Seeks within the current item; the command says how (5: in the current item). */
	public abstract void seekTo(int seekCommand, long positionMs);

	public abstract void play();

	public abstract void setPlayWhenReady(boolean playWhenReady);

	public abstract void stop();

	public abstract TrackInfo getCurrentTracks();

	public abstract boolean isPlayingAd();
}
