// Stand-in for a UI toolkit's scrolling types under their compiled names: l_2 a scrollable state (b its
// mutation lock, c its scroll scope, d whether it scrolls), MutationLock a mutex that also keeps the
// priority and job of the mutation that holds it or is next, g1_2 a scroll scope, h0_2 a delta source, x1_2 a
// nested scroll scope that takes deltas, z1_2 the scrolling logic (k_2 the outer scope, l the nested
// one), f1_2 a drag receiver.
package x

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

class MutationLock : Mutex by Mutex() {
    @JvmField
    val current = AtomicReference<Pair<v.g1_2, Job>?>()
}

class l_2 {
    @JvmField
    val b = MutationLock()

    @JvmField
    val c = g1_2()

    @JvmField
    val d = state.MutableValue(false)
}

class g1_2

typealias h0_2 = (Any?, Any?) -> Any?

class x1_2 {
    @JvmField
    val deltas = mutableListOf<Any?>()

    fun scrollBy(delta: Any?) = deltas.add(delta)
}

class z1_2 {
    @JvmField
    var k_2: g1_2? = null

    @JvmField
    val l = x1_2()
}

class f1_2
