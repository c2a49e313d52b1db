// Stand-in for a UI toolkit's state types under their compiled names: c1_2 a mutable int, v1_2 the scope
// of a produced state, and the flow of a state-reading block (c1.u_2.H) that c collects on a
// continuation passed by hand: the block's value now, then again each time a state write changes it.
package c1

import coroutines.cps
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import state.MutableValue

class c1_2(@Volatile private var value: Int) {
    fun g() = value

    fun h(value: Int) {
        this.value = value
    }
}

open class v1_2

class SnapshotFlow(private val block: () -> Any?) {
    fun c(collector: FlowCollector<Any?>, continuation: Any?): Any? =
        cps(continuation) { MutableValue.writes.map { block() }.distinctUntilChanged().collect(collector) }
}
