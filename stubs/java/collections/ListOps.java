// Stand-in for Kotlin's sortedWith as compiled callers call it; hands on to kotlin-stdlib.
package collections;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ListOps {
	private ListOps() {
	}

	public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
		return CollectionsKt.sortedWith(items, comparator);
	}
}
