/*
 * Runs one series search for StreamingViewModel when variant is 2; any other variant does nothing.
 * The request goes through attempt, so a failure leaves series as it was and sets the view model's
 * error message instead.
 */
package app.search

import app.model.SeriesFilter
import app.viewmodel.StreamingViewModel
import app.viewmodel.attempt
import com.example.jellyclient2025.api.fetch

/**
 * A series search, picked by variant: 2 publishes the backend's series matching the query and filter
 * into the view model's series. The flag is not used by the search.
 */
class SeriesSearchTask(
    private val query: String,
    private val filter: SeriesFilter,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
    private val viewModel: StreamingViewModel,
    private val variant: Int,
) {
    suspend fun run() {
        when (variant) {
            2 -> viewModel.attempt("Serien konnten nicht geladen werden") {
                // The filter's provider is passed as it is, null included.
                viewModel.series.value = viewModel.api.searchSeries(query, filter.provider).fetch()
            }
        }
    }
}
