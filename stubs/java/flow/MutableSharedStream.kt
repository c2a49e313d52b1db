// Stand-in for kotlinx's MutableSharedFlow under the name the code uses; hands on to kotlinx-coroutines.
package flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
open class MutableSharedStream<T>(flow: MutableSharedFlow<T>) : MutableSharedFlow<T> by flow
