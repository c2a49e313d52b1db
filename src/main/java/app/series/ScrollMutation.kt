/*
 * Coordinates scroll mutations through the lock's shared current slot, which holds a (priority,
 * job) pair. A new mutation loops on compare-and-set to take the slot and refuses if the holder's
 * priority is higher. It then cancels the job it displaced, waits for the mutex and runs the body.
 * When it leaves, it clears the slot only if the slot still holds its own pair.
 */
package app.series

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.withLock

/**
 * A scroll's mutation: it cancels a running mutation of lower or equal priority, or is itself
 * cancelled when the running one has a higher priority; then, holding the scrollable's lock, it runs
 * the mutate body with the scroll scope. The completion slot is not used.
 */
class ScrollMutation(
    private val priority: v.g1_2,
    private val scrollScope: x.g1_2,
    private val body: Any?,
    private val lock: x.MutationLock,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // The coroutine's own job is stored so that a later mutation can cancel this one.
        val mutation = priority to coroutineContext.job
        while (true) {
            // If another mutation changes the slot between get and compareAndSet, the loop reads
            // it again, so only one of two racing mutations wins.
            val running = lock.current.get()
            // Equal priority doesn't throw, so the newer mutation replaces a running one of the
            // same priority.
            if (running != null && priority < running.first) throw CancellationException("Current mutation had a higher priority")
            if (lock.current.compareAndSet(running, mutation)) {
                // The displaced job is cancelled only after the slot has changed hands. It keeps
                // the mutex until its body stops, so withLock below waits for it.
                running?.second?.cancel(CancellationException("Mutation interrupted"))
                break
            }
        }
        lock.withLock {
            try {
                (body as suspend (Any?) -> Any?)(scrollScope)
            } finally {
                // Conditional clear: if a newer mutation has already taken the slot, its pair
                // stays in place.
                lock.current.compareAndSet(mutation, null)
            }
        }
    }
}
