// Stand-in for the media player library's stuck-player detector under its compiled name: g its
// handler, b the player, c its listener.
package d5;

public final class e0_2 {
	public final i0_2 g;
	public final Object b;
	public final z_2 c;

	public e0_2(i0_2 handler, Object player, z_2 listener) {
		g = handler;
		b = player;
		c = listener;
	}
}
