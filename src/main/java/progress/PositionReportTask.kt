/*
 * Wraps reportPlayback as a coroutine body; since reportPlayback logs transport, status and
 * address failures itself, invoking this never throws for those.
 */
package progress

import app.viewmodel.PlayerViewModel
import com.example.jellyclient2025.api.reportPlayback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Tells the media server that playback of the item stopped at the position in ticks. The completion slot is not used. */
class PositionReportTask(
    private val serverId: String,
    private val itemId: String,
    private val positionTicks: Long,
    @Suppress("UNUSED_PARAMETER") owner: PlayerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // serverId goes in as reportPlayback's serverUrl, so it must be a media-server address
        // that Retrofit can parse.
        reportPlayback(serverId, itemId, positionTicks, stopped = true)
    }
}
