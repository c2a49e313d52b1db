// Stand-in for the media player library's player interface; playback.CorePlayer implements it.
package androidx.media3.exoplayer;

/**
 * Declares no methods, unlike the library's interface.
 */
public interface ExoPlayer {
}
