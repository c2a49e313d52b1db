// Stand-in for the media player library's load control under its compiled name: the buffer durations
// and sizes.
package h5;

import java.util.HashMap;

public final class g_2 {
	public final int minBufferMs;
	public final int maxBufferMs;
	public final int bufferForPlaybackMs;
	public final int bufferForPlaybackAfterRebufferMs;
	public final HashMap<String, Integer> targetBufferBytes;

	public g_2(v5.e_2 allocator, int minBufferAudioMs, int minBufferVideoMs, int maxBufferAudioMs, int maxBufferVideoMs, int bufferForPlaybackMs, int bufferForPlaybackVideoMs, int bufferForPlaybackAfterRebufferMs, int bufferForPlaybackAfterRebufferVideoMs, boolean prioritizeTimeOverSize, HashMap<String, Integer> targetBufferBytes) {
		minBufferMs = minBufferVideoMs;
		maxBufferMs = maxBufferVideoMs;
		this.bufferForPlaybackMs = bufferForPlaybackMs;
		this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
		this.targetBufferBytes = targetBufferBytes;
	}

	/** Checks that value is at least min. */
	public static void a(int value, int min, String name, String minName) {
		if (value < min) throw new IllegalArgumentException(name + " cannot be less than " + minName);
	}
}
