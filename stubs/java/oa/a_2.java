// Stand-in for a compiled checkState helper under the name the code uses.
package oa;

public final class a_2 {
	private a_2() {
	}

	public static void b0(boolean expression) {
		if (!expression) throw new IllegalStateException();
	}
}
