// Stand-in for Kotlin's setOf(element) under its compiled name; hands on to kotlin-stdlib.
package w1;

import java.util.Set;
import kotlin.collections.SetsKt;

public final class b_2 {
	private b_2() {
	}

	public static Set<Integer> o(int element) {
		return SetsKt.setOf(element);
	}
}
