// Stand-in for Kotlin's startsWith under the compiled name the code uses; hands on to kotlin-stdlib.
package ua;

import kotlin.text.StringsKt;

public final class o_2 {
	private o_2() {
	}

	public static boolean Z(String text, String prefix, boolean ignoreCase) {
		return StringsKt.startsWith(text, prefix, ignoreCase);
	}
}
