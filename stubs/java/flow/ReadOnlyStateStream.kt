// Stand-in for kotlinx's read-only StateFlow view under the name the code uses.
package flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
open class ReadOnlyStateStream<T>(flow: StateFlow<T>) : StateFlow<T> by flow
