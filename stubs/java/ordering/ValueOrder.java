// Stand-in for Kotlin's compareValues as compiled callers call it; hands on to kotlin-stdlib.
package ordering;

import kotlin.comparisons.ComparisonsKt;

public final class ValueOrder {
	private ValueOrder() {
	}

	public static <T extends Comparable<?>> int compareValues(T first, T second) {
		return ComparisonsKt.compareValues(first, second);
	}
}
