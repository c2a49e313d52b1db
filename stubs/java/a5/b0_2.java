// Stand-in for the media player library's media item clipping under its compiled name (no clipping).
package a5;

public final class b0_2 {
	public b0_2(z_2 builder) {
	}
}
