// Stand-in for Kotlin's listOf(element) and result helpers under their compiled names; hands on to kotlin-stdlib.
package w1;

import java.util.List;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class f_2 {
	private f_2() {
	}

	public static List<Integer> j(int element) {
		return CollectionsKt.listOf(element);
	}

	/** throwOnFailure: a coroutine's result that holds a failure throws it. */
	public static void s(Object result) {
		ResultKt.throwOnFailure(result);
	}

	/** The raw result value that holds a failure. */
	public static Object failure(Throwable exception) {
		return ResultKt.createFailure(exception);
	}
}
