// Stand-in for the media player library's virtual-device listener under its compiled name: a releases it.
package h5;

public final class b0_2 {
	public boolean released;

	public static void a(b0_2 listener) {
		listener.released = true;
	}
}
