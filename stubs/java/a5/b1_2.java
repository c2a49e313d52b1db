// Stand-in for the media player library's timeline window under its compiled name: c its media item.
package a5;

public final class b1_2 {
	public h0_2 c;
}
