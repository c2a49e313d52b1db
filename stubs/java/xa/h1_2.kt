// Stand-in for kotlinx's Job as compiled callers see it: d cancels.
package xa

import java.util.concurrent.CancellationException

interface h1_2 {
    fun d(cause: CancellationException?)
}
