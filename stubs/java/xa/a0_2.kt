// Stand-in for kotlinx's compiled coroutine builders under the name the code uses; hands on to kotlinx-coroutines.
package xa

import ea.cps
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import scope.Launcher

object a0_2 {
    /** launch with a defaults mask; scope.Launcher does the work. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun u(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        Launcher.launch(scope, context, start, block as Function2<CoroutineScope, Continuation<Unit>, Any?>, mask)

    /** yield */
    @JvmStatic
    suspend fun E() = yield()

    /** coroutineScope, on a continuation passed by hand. */
    @JvmStatic
    fun h(block: suspend CoroutineScope.() -> Any?, continuation: Any?): Any? = cps(continuation) { coroutineScope { block(y_2.over(this)) } }

    /** runBlocking. */
    @JvmStatic
    fun <T> y(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = runBlocking(context, block)
}
