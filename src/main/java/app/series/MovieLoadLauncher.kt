/*
 * Collects the view model's events with a MovieItemLoader built from the same arguments, so every
 * event reruns that load; run suspends until the collection ends.
 */
package app.series

import app.viewmodel.StreamingViewModel

class MovieLoadLauncher(
    private val viewModel: StreamingViewModel,
    private val api: e0.v_2,
    private val items: List<com.example.jellyclient2025.api.MovieItem>,
    private val titleState: c1.d1_2,
    private val listState: c1.c1_2,
    private val isLoading: c1.d1_2,
    private val isReady: c1.d1_2,
    private val entriesById: Map<String, v1.y_2>,
) {
    suspend fun run() {
        viewModel.events
            .collect(MovieItemLoader(api, items, titleState, listState, isLoading, isReady, entriesById))
    }
}
