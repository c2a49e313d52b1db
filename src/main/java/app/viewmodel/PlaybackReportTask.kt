/*
 * Sends a stopped report through reportPlayback with the given server, item and position.
 * positionTicks is passed unchanged, so callers convert milliseconds first by multiplying by
 * 10,000, as ViewModelTask does.
 */
package app.viewmodel

import com.example.jellyclient2025.api.reportPlayback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reports that playback of the item stopped at the position in ticks (variant 0). The completion slot is not used. */
class PlaybackReportTask(
    private val serverId: String,
    private val itemId: String,
    private val positionTicks: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any variant other than 0 returns without a request.
        when (variant) {
            0 -> reportPlayback(serverId, itemId, positionTicks, stopped = true)
        }
    }
}
