// Stand-in for compiled Kotlin helpers under the name the code uses: context plus, and checkState.
package oa;

import kotlin.coroutines.CoroutineContext;

public final class a_2 {
	private a_2() {
	}

	public static CoroutineContext y0(CoroutineContext first, CoroutineContext second) {
		return first.plus(second);
	}

	public static void b0(boolean expression) {
		if (!expression) throw new IllegalStateException();
	}
}
