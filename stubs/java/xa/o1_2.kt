// Stand-in for the job a kotlinx launch returns, under the name the code uses; hands on to the job.
// It is also the job type a1_2 that compiled code joins, and stands for itself in a coroutine context.
package xa

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

class o1_2(job: Job) : h1_2, a1_2, Job by job {
    override fun d(cause: CancellationException?) = cancel(cause)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = super<a1_2>.get(key)

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = super<a1_2>.fold(initial, operation)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = super<a1_2>.minusKey(key)
}
