/*
 * Fetches the series from the backend once and, if that works, writes the screen state in a fixed
 * order. A network or HTTP failure returns before any write, so nothing is half-updated. Any other
 * exception reaches the caller.
 */
package app.series

import app.model.SeriesFilter
import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.MovieItem
import com.example.jellyclient2025.api.fetch
import http.HttpStatusError
import java.io.IOException

/**
 * Loads the series matching the query and filter for the series screen: resultState gets the list,
 * itemState and selectedState its first series and that series' title, and the list goes to its
 * first entry. When the backend can't answer, the states stay as they are.
 */
class SeriesPreloadTask(
    private val filter: SeriesFilter,
    private val query: String,
    private val itemState: c1.d1_2,
    private val resultState: c1.d1_2,
    private val selectedState: c1.d1_2,
    private val listState: c1.c1_2,
) {
    suspend fun run() {
        val series: List<MovieItem> = try {
            BackendRetrofitClient.INSTANCE.api.searchSeries(query, filter.provider).fetch()
        } catch (e: IOException) {
            return
        } catch (e: HttpStatusError) {
            return
        }
        // resultState is written first, so the item and title set next always belong to the list
        // that is shown.
        resultState.value = series
        // An empty result sets both itemState and selectedState to null.
        itemState.value = series.firstOrNull()
        selectedState.value = series.firstOrNull()?.title
        listState.h(if (series.isEmpty()) -1 else 0)
    }
}
