/*
 * Collects Unit events; for each one it clears the title, passes -1 to the list state, sets
 * loading false and ready true, calls i on the api with 0, then calls a() on the entry mapped to
 * the first item's jellyfin_id.
 */
package app.series

import com.example.jellyclient2025.api.MovieItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class MovieItemLoader(
    private val api: e0.v_2,
    private val items: List<MovieItem>,
    private val titleState: c1.d1_2,
    private val listState: c1.c1_2,
    private val isLoading: c1.d1_2,
    private val isReady: c1.d1_2,
    private val entriesById: Map<String, v1.y_2>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
    loadMovieItem()
    }
    
    suspend fun loadMovieItem() {
        // Reset the selection state
        titleState.value = ""
        listState.h(-1)
        isLoading.value = false
        isReady.value = true

        e0.v_2.i(api, 0)

        // After this pause, an empty item list, a null id or an id missing from entriesById skips
        // the final call.
        delay(16)
        // Trigger the entry registered for the first item, if any
        items.firstOrNull()?.jellyfin_id?.let { id -> entriesById[id]?.a() }
    }
}
