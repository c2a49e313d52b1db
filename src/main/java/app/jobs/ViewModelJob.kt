/*
 * Runs a view model's first load, chosen by variant. Variants 8, 9 and 10 fill a list state from
 * the backend through loadList, and 11 may start an update check; any other variant does nothing.
 * loadList is the shared path: it sets the loading flag, runs the Retrofit call and stores the
 * list. A failure is logged rather than rethrown, so a failed start-up load leaves the screen with
 * what it showed before.
 */
package app.jobs

import android.util.Log
import app.viewmodel.DetailViewModel2
import app.viewmodel.LibraryViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.UpdateCheckJob
import app.viewmodel.UpdateViewModel
import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.MovieItem
import com.example.jellyclient2025.api.fetch
import http.HttpStatusError
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Call

/** The start-up work of a view model, picked by variant; the completion slot is not used. */
class ViewModelJob(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Read once per run; every branch uses this same api.
        val api = BackendRetrofitClient.INSTANCE.api
        when (variant) {
            8 -> (owner as LibraryViewModel).let { loadList(it.state, it.loading, api.getLibrary(null)) }
            // No query has been typed yet: the empty query lists everything.
            9 -> (owner as SearchViewModel).let { loadList(it.state, it.loading, api.search("")) }
            10 -> (owner as DetailViewModel2).let { loadList(it.state, it.loading, api.detail2) }
            // Runs before UpdateViewModel.channel is set; the check reads its settings from the
            // preferences.
            11 -> (owner as UpdateViewModel).let {
                // The check is skipped when the user turned automatic checks off. The stored
                // default is on, so a fresh install checks.
                if (it.preferences.autoCheckFlow.value) UpdateCheckJob(it, it.preferences.context, null).invoke(scope)
            }
        }
    }
}

/**
 * Publishes the list that call fetches into items, with loading true while it runs. On failure
 * items keep what they held.
 */
suspend fun loadList(items: MutableStateFlow<Any?>, loading: MutableStateFlow<Any?>?, call: Call<List<MovieItem>>) {
    // loading may be null for callers without a progress flag; the safe calls then skip it.
    loading?.value = true
    try {
        // fetch throws IOException or HttpStatusError, which are handled below. Any other
        // exception reaches the caller after loading is reset.
        items.value = call.fetch()
    } catch (e: IOException) {
        Log.w("ViewModelJob", "list not loaded", e)
    } catch (e: HttpStatusError) {
        Log.w("ViewModelJob", "list not loaded", e)
    } finally {
        loading?.value = false
    }
}
