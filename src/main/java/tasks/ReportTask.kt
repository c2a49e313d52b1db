/*
 * Variants other than 20 do nothing. Variant 20 sends the stop report with a null position, which
 * the media server receives as an unknown position, unlike PositionReportTask, which sends a known
 * one; failures are logged inside reportPlayback.
 */
package tasks

import app.viewmodel.PlayerViewModel
import com.example.jellyclient2025.api.reportPlayback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A report of the player, picked by variant: 20 tells the media server that playback of the item
 * left stopped. The completion slot is not used.
 */
class ReportTask(
    private val serverId: String,
    private val itemId: String,
    @Suppress("UNUSED_PARAMETER") owner: PlayerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            20 -> reportPlayback(serverId, itemId, null, stopped = true)
        }
    }
}
