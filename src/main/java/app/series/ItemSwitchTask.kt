/*
 * Sends a single stopped report for oldId through reportPlayback. The position is null because
 * this task carries no position for the item that was left.
 */
package app.series

import com.example.jellyclient2025.api.reportPlayback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reports that playback of the item left stopped (variant 1). The completion slot is not used. */
class ItemSwitchTask(
    private val oldId: String,
    private val variant: Int,
    private val serverId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            1 -> reportPlayback(serverId, oldId, null, stopped = true)
        }
    }
}
