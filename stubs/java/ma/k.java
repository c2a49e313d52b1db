// Stand-in for Kotlin's Intrinsics under the name the code uses; hands on to kotlin-stdlib.
package ma;

import kotlin.jvm.internal.Intrinsics;

public final class k {
	private k() {
	}

	public static boolean a(Object first, Object second) {
		return Intrinsics.areEqual(first, second);
	}

	public static void e(Object value, String parameterName) {
		Intrinsics.checkNotNullParameter(value, parameterName);
	}

	public static void d(Object value, String expression) {
		Intrinsics.checkNotNullExpressionValue(value, expression);
	}
}
