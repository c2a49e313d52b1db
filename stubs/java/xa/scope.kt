// Stand-in for kotlinx's coroutine scope, job and handle types under their compiled names: y_2 a scope
// whose k() context o(key) looks up an element, v_2.k the job key, a1_2 a job that x joins. A body that a
// launch or coroutineScope stand-in starts gets y_2.over its coroutine as its receiver.
package xa

import coroutines.cps
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

open class y_2(override val coroutineContext: CoroutineContext) : CoroutineScope {
    fun k() = Context(coroutineContext)

    class Context(private val context: CoroutineContext) {
        fun o(key: CoroutineContext.Key<*>): Any? = context[key]
    }

    companion object {
        /** A scope over the coroutine's own context, whose job is an a1_2 for that same job. */
        @JvmStatic
        fun over(scope: CoroutineScope): y_2 {
            val job = scope.coroutineContext[Job]
            return y_2(if (job == null || job is a1_2) scope.coroutineContext else scope.coroutineContext + o1_2(job))
        }
    }
}

object v_2 {
    @JvmField
    val k: CoroutineContext.Key<Job> = Job
}

interface a1_2 : Job {
    fun x(continuation: Any?): Any? = cps(continuation) { join() }
}

typealias l0_2 = kotlinx.coroutines.DisposableHandle
