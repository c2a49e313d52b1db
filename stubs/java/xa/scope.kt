// Stand-in for kotlinx's coroutine scope, job and handle types under their compiled names: y_2 a scope
// whose k() context o(key) looks up an element, v_2.k the job key, a1_2 a job that x joins.
package xa

import ea.cps
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

open class y_2(override val coroutineContext: CoroutineContext) : CoroutineScope {
    fun k() = Context(coroutineContext)

    class Context(private val context: CoroutineContext) {
        fun o(key: CoroutineContext.Key<*>): Any? = context[key]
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
