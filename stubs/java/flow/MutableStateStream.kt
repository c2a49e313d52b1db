// Stand-in for kotlinx's MutableStateFlow under the name the code uses; hands on to kotlinx-coroutines.
package flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
open class MutableStateStream<T>(flow: MutableStateFlow<T>) : MutableStateFlow<T> by flow {
    /** Sets the value when expected is null or the value held; a null expected always sets. */
    fun replace(expected: Any?, value: T): Boolean {
        // Unlike compareAndSet, a null expected always sets, not only when the value is null.
        if (expected != null && expected != this.value) return false
        this.value = value
        return true
    }
}
