// Stand-in for the media player library's player listener: the events the app's listeners handle.
package common;

public interface PlayerEventListener {
	default void onVideoSizeChanged(VideoDimensions videoSize) {
	}

	default void onPlayerError(PlaybackError error) {
	}

	default void onPlaybackStateChanged(int state) {
	}

	default void onTracksChanged(TrackInfo tracks) {
	}

	default void onMediaItemTransition(MediaEntry mediaItem, int reason) {
	}
}
