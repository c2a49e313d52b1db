// Stand-in for an immutable list library's regular list under its compiled name; n is the empty one.
package k9;

public final class w0 extends g0_2<Object> {
	public static final w0 n = new w0();

	private w0() {
		super(new Object[0]);
	}
}
