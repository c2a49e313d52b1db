package app.series

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A scroll's mutation: holding the scrollable's mutex, runs the mutate body with the scroll scope.
 * The priority is kept as given (one mutation at a time, whatever its priority); the completion slot
 * is not used.
 */
class t4_2(
    @Suppress("UNUSED_PARAMETER") priority: v.g1_2,
    private val scrollScope: x.g1_2,
    private val body: Any?,
    private val mutex: Mutex,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        mutex.withLock { (body as suspend (Any?) -> Any?)(scrollScope) }
    }
}
