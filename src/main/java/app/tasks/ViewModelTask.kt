/*
 * Only variant 22 does anything here. It sends a started report for PlayerViewModel's current item
 * and skips it while either the server id or the item id is unset.
 */
package app.tasks

import app.viewmodel.PlayerViewModel
import com.example.jellyclient2025.api.reportPlayback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Work of a view model, picked by variant: 22, once PlayerViewModel built a player, tells the media
 * server that playback of the current item started at the start position (in ticks). The
 * completion slot is not used.
 */
class ViewModelTask(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            22 -> (owner as PlayerViewModel).let {
                val serverId = it.serverId
                val itemId = it.currentItemId
                // Milliseconds become ticks of 100 ns by multiplying by 10,000, so a start at
                // 90,000 ms is reported as 900,000,000. The multiplication is done in Long.
                if (serverId != null && itemId != null) reportPlayback(serverId, itemId, it.startPositionMs * 10_000L, stopped = false)
            }
        }
    }
}
