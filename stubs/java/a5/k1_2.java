// Stand-in for the media player library's media item DRM configuration builder under its compiled name (nothing is set on it).
package a5;

public final class k1_2 {
}
