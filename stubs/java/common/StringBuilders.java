// Stand-in for an outlined string-builder helper.
package common;

public final class StringBuilders {
	private StringBuilders() {
	}

	public static StringBuilder of(String first, String second, String third) {
		return new StringBuilder(first).append(second).append(third);
	}
}
