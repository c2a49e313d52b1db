// Stand-in for kotlinx's mutex under its compiled name: d locks (on a continuation passed by hand), f unlocks.
package gb

import coroutines.cps
import kotlinx.coroutines.sync.Mutex

class d_2 {
    @JvmField
    val mutex = Mutex()

    fun d(continuation: Any?): Any? = cps(continuation) { mutex.lock() }

    fun f(owner: Any?) = mutex.unlock(owner)
}
