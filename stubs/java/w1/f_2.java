// Stand-in for Kotlin's listOf(element) under its compiled name; hands on to kotlin-stdlib.
package w1;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class f_2 {
	private f_2() {
	}

	public static List<Integer> j(int element) {
		return CollectionsKt.listOf(element);
	}
}
