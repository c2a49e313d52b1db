// Stand-in for Kotlin's result helpers under their compiled names; hands on to kotlin-stdlib.
package w1;

import kotlin.ResultKt;

public final class f_2 {
	private f_2() {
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
