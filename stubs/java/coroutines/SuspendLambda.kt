// Stand-in for Kotlin's suspend-lambda base, which can't be extended outside kotlin-stdlib: resuming it
// runs invokeSuspend with the result, until the body suspends again or ends and its completion resumes.
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

abstract class SuspendLambda(@Suppress("UNUSED_PARAMETER") arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    abstract fun invokeSuspend(result: Any?): Any?

    open fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        throw UnsupportedOperationException("create(value, completion) has not been overridden")

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.fold({ it }, { w1.f_2.failure(it) }))
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Completion is resumed by a nested call here, while Kotlin's BaseContinuationImpl loops
        // through a chain of its own continuations instead of nesting.
        completion!!.resumeWith(outcome)
    }
}

/** Runs a suspend block on a continuation that compiled code passes by hand: its value, or COROUTINE_SUSPENDED. */
@Suppress("UNCHECKED_CAST")
internal fun cps(continuation: Any?, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
