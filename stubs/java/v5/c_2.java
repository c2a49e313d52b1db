// Stand-in for the media player library's bandwidth listener entry under its compiled name: b the
// listener, c whether it was released.
package v5;

public final class c_2 {
	public final Object b;
	public boolean c;

	public c_2(Object listener) {
		b = listener;
	}
}
