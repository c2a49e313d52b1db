// Stand-in for a kotlinx job as the job type a1_2 that compiled code joins; hands on to the job, and
// stands for itself in a coroutine context.
package xa

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

class o1_2(job: Job) : a1_2, Job by job {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = super<a1_2>.get(key)

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = super<a1_2>.fold(initial, operation)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = super<a1_2>.minusKey(key)
}
