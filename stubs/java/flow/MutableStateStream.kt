// Stand-in for kotlinx's MutableStateFlow under the name the code uses; hands on to kotlinx-coroutines.
package flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
open class MutableStateStream<T>(flow: MutableStateFlow<T>) : MutableStateFlow<T> by flow
