// Stand-in for the media player library's media item clipping builder under its compiled name (nothing is set on it).
package a5;

public final class z_2 {
}
