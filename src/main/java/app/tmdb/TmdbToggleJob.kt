/*
 * Runs the toggle through attempt. Whichever call is made, the backend's answer replaces favorites
 * as a whole. On failure favorites keeps its old value and errorMessage says what went wrong.
 */
package app.tmdb

import app.viewmodel.StreamingViewModel
import app.viewmodel.attempt
import com.example.jellyclient2025.api.fetch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Flips a favourite on the backend: isFav is the state shown now, so true removes and false adds.
 * favorites then holds the backend's favourites. The completion slot is not used.
 */
class TmdbToggleJob(
    private val viewModel: StreamingViewModel,
    private val tmdbId: String,
    private val isFav: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.attempt("Favorit konnte nicht geändert werden") {
            val api = viewModel.api
            // A failing call throws before the assignment, so favorites never receives a partial
            // result.
            viewModel.favorites.value = (if (isFav) api.removeFavorite(tmdbId) else api.addFavorite(tmdbId)).fetch()
        }
    }
}
