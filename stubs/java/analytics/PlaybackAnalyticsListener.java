// Stand-in for the media player library's analytics listener: the events the app's listener handles.
package analytics;

public interface PlaybackAnalyticsListener {
	default void onVideoDecoderInitialized(EventInfo eventInfo, String decoderName) {
	}

	default void onRenderedFirstFrame(EventInfo eventInfo, Object output) {
	}
}
