// Stand-in for Kotlin's setOf(vararg) under its compiled name; hands on to kotlin-stdlib.
package z9;

import java.util.Set;
import kotlin.collections.SetsKt;

public final class k {
	private k() {
	}

	@SafeVarargs
	public static <T> Set<T> J(T... elements) {
		return SetsKt.setOf(elements);
	}
}
