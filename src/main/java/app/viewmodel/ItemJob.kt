/*
 * Runs StreamingViewModel's item actions. Variant 1 reloads the library list for id with loading
 * set around it and then signals events; variant 8 refreshes the selected item. Both go through
 * attempt, defined below. attempt turns network and HTTP failures into errorMessage and passes
 * them to handleAuthError, while other exceptions propagate.
 */
package app.viewmodel

import com.example.jellyclient2025.api.fetch
import http.HttpStatusError
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** An item action of StreamingViewModel on id, picked by variant; the completion slot is not used. */
class ItemJob(
    private val viewModel: StreamingViewModel,
    private val id: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            1 -> {
                viewModel.loading.value = true
                viewModel.attempt("Inhalte konnten nicht geladen werden") {
                    // events is emitted only after libraryState holds the new list, so a listener
                    // that reads it sees the update.
                    viewModel.libraryState.value = viewModel.api.getLibrary(id).fetch()
                    // A new list has arrived: screens listening to events start over with it.
                    viewModel.events.emit(Unit)
                }
                // Reached both after success and after a failure that attempt handled.
                viewModel.loading.value = false
            }
            8 -> viewModel.attempt("Eintrag konnte nicht aktualisiert werden") {
                viewModel.selectedItem.value = viewModel.api.getItem(id).fetch()
            }
        }
    }
}

/**
 * Runs a backend call. When it fails, errorMessage tells what failed and why, and the failure goes
 * to handleAuthError.
 */
suspend fun StreamingViewModel.attempt(what: String, call: suspend () -> Unit) {
    // The successful path returns from inside try, so the lines below run only with a caught
    // failure.
    val failure: Exception = try {
        call()
        return
    } catch (e: IOException) {
        e
    } catch (e: HttpStatusError) {
        e
    }
    // Example: an HttpStatusError with code 404 gives what followed by " (HTTP 404)."; an
    // IOException gives the unreachable-server text instead.
    errorMessage.value = if (failure is HttpStatusError) "$what (HTTP ${failure.code})." else "$what: Server nicht erreichbar."
    // Every handled failure reaches handleAuthError, network failures included.
    StreamingViewModel.handleAuthError(this, failure)
}
