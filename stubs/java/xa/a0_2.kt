// Stand-in for kotlinx's coroutineScope as compiled code calls it, under the name the code uses; hands on to kotlinx-coroutines.
package xa

import coroutines.cps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

object a0_2 {
    /** coroutineScope, on a continuation passed by hand. */
    @JvmStatic
    fun h(block: suspend CoroutineScope.() -> Any?, continuation: Any?): Any? = cps(continuation) { coroutineScope { block(y_2.over(this)) } }
}
