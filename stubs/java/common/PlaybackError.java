// Stand-in for the media player library's playback failure under a readable name; a5.q0_2 holds it.
package common;

public final class PlaybackError extends a5.q0_2 {
	public final int errorCode;
	public final long timestampMs;

	public PlaybackError(String message, Throwable cause, int errorCode, long timestampMs) {
		super(message, cause, errorCode);
		this.errorCode = errorCode;
		this.timestampMs = timestampMs;
	}

	public String codeName() {
		return a();
	}
}
