// Stand-in for the media player library's analytics event time: when the event happened.
package analytics;

public final class EventInfo {
	public final long realtimeMs;

	public EventInfo(long realtimeMs) {
		this.realtimeMs = realtimeMs;
	}
}
