// Stand-in for Kotlin's mapCapacity under its compiled name; hands on to kotlin-stdlib.
package z9;

import kotlin.collections.MapsKt;

public final class v_2 {
	private v_2() {
	}

	public static int v(int expectedSize) {
		return MapsKt.mapCapacity(expectedSize);
	}
}
