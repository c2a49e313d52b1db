// Stand-in for Kotlin's collectionSizeOrDefault under its compiled name; hands on to kotlin-stdlib.
package z9;

import kotlin.collections.CollectionsKt;

public final class m_2 {
	private m_2() {
	}

	public static <T> int v(Iterable<? extends T> items, int defaultSize) {
		return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
	}
}
