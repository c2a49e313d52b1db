// Stand-in for kotlinx's NonCancellable under the name the code uses; hands on to it.
package xa

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable

class k1_2 private constructor() : Job by NonCancellable {
    companion object {
        @JvmField
        val k = k1_2()
    }
}
