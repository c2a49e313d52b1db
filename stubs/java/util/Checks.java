// Stand-in for a library's argument checks.
package util;

public final class Checks {
	private Checks() {
	}

	public static void checkArgument(boolean expression) {
		if (!expression) throw new IllegalArgumentException();
	}
}
