// Stand-in for Kotlin's EmptyCoroutineContext under the name the code uses; hands on to it.
package ca

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class i_2 private constructor() : CoroutineContext by EmptyCoroutineContext {
    companion object {
        @JvmField
        val j = i_2()
    }
}
