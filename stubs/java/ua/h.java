// Stand-in for Kotlin's string functions under the compiled names the code uses; text.Strings holds them.
package ua;

import kotlin.text.StringsKt;

public final class h extends text.Strings {
	private h() {
	}

	/** substringBefore, the whole string when the delimiter is missing. */
	public static String A0(String text, String delimiter) {
		return StringsKt.substringBefore(text, delimiter, text);
	}

	public static boolean c0(String text, String other, boolean ignoreCase) {
		return contains(text, other, ignoreCase);
	}

	public static CharSequence D0(String text) {
		return StringsKt.trim(text);
	}

	public static boolean l0(String text) {
		return isBlank(text);
	}
}
