// Stand-in for Kotlin's string functions as compiled callers see them; hands on to kotlin-stdlib.
package text;

import kotlin.text.StringsKt;

public class Strings {
	protected Strings() {
	}

	/** The mask's bit 1 marks startIndex as defaulted (0); ignoreCase is false here. */
	public static int indexOf(String text, char c, int startIndex, int mask) {
		return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
	}

	public static boolean contains(String text, String other, boolean ignoreCase) {
		return StringsKt.contains(text, other, ignoreCase);
	}

	public static boolean isBlank(String text) {
		return StringsKt.isBlank(text);
	}
}
