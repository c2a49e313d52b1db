/*
 * Sends one progress report to the backend: the item id, the play state, and the progress and
 * duration as seconds in strings. The response body is discarded. Failures go through attempt, so
 * they set errorMessage and reach handleAuthError instead of throwing.
 */
package app.viewmodel

import com.example.jellyclient2025.api.BackendApi
import com.example.jellyclient2025.api.fetch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reports the playback progress and play state of an item to the backend; the completion slot is not used. */
class PlaybackJob(
    private val itemId: String,
    private val isPlaying: Boolean,
    private val progressSeconds: String,
    private val durationSeconds: String,
    private val viewModel: StreamingViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.attempt("Wiedergabestand konnte nicht gesendet werden") {
            viewModel.api.reportProgress(BackendApi.ProgressReport(itemId, isPlaying, progressSeconds, durationSeconds)).fetch()
        }
    }
}
