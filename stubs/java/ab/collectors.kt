// Stand-in for compiled flow collectors: a0_2 (variant 5) puts each value into its state, d_2 (variant 9)
// hands each value to its callback.
package ab

import kotlinx.coroutines.flow.FlowCollector

class a0_2(private val producer: c1.v1_2, private val source: t.r1_2, private val state: c1.d1_2, private val variant: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (variant == 5) state.value = value
    }
}

class d_2(private val variant: Int, private val callback: t.c_2, private val scope: xa.y_2, private val flag: Boolean) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (variant == 9) callback.invoke(value)
    }
}
