/*
 * Reads the backend API once, then passes the list call that matches the variant to loadList
 * together with the owner's item and loading states. The owner is cast to the type the variant
 * expects, so a mismatched owner throws ClassCastException; other variants do nothing.
 */
package tasks

import app.jobs.loadList
import app.viewmodel.ContentViewModel
import app.viewmodel.DetailViewModel
import app.viewmodel.HomeViewModel
import com.example.jellyclient2025.api.BackendRetrofitClient
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The first load of a list view model, picked by variant; the completion slot is not used. */
class LoadTask(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val api = BackendRetrofitClient.INSTANCE.api
        when (variant) {
            5 -> (owner as ContentViewModel).let { loadList(it._items, it._loading, api.content) }
            // HomeViewModel has no loading state here, so null goes in its place.
            6 -> loadList((owner as HomeViewModel)._items, null, api.home)
            12 -> (owner as DetailViewModel).let { loadList(it._items, it._loading, api.detail) }
        }
    }
}
