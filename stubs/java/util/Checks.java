// Stand-in for a library's argument and state checks.
package util;

public final class Checks {
	private Checks() {
	}

	public static void checkArgument(boolean expression) {
		if (!expression) throw new IllegalArgumentException();
	}

	public static void checkState(boolean expression) {
		if (!expression) throw new IllegalStateException();
	}
}
