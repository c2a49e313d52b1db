/*
 * Runs one series load: it resets the loading, finished, item and result states and clears the
 * view model's error and user name, then runs a search task and a preload task in parallel in the
 * given scope and waits for both.
 */
package app.series

import app.model.SeriesFilter
import app.search.SeriesSearchTask
import app.viewmodel.StreamingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class SeriesLoadJob(
    private val viewModel: StreamingViewModel,
    private val loadingState: c1.d1_2,
    private val finishedState: c1.d1_2,
    private val itemState: c1.d1_2,
    private val resultState: c1.d1_2,
    private val query: String,
    private val filter: SeriesFilter,
    private val flag: Boolean,
    private val selectedState: c1.d1_2,
    private val listState: c1.c1_2,
) {
    suspend fun run(scope: CoroutineScope) {
        loadingState.value = true
        finishedState.value = false
        itemState.value = null
        resultState.value = emptyList<Any>()
        viewModel.errorMessage.value = null
        viewModel.userName.value = null

        // Run both loaders in parallel and wait for them
        val job1 = scope.launch {
            SeriesSearchTask(query, filter, flag, viewModel, 2).run()
        }

        val job2 = scope.launch {
            SeriesPreloadTask(filter, query, itemState, resultState, selectedState, listState).run()
        }

        // Loading is cleared only after both jobs have completed, so finished can never turn true
        // while either task is still running.
        joinAll(job1, job2)
        loadingState.value = false

        yield()
        // Let a few more cycles pass before marking the load finished
        var safety = 0
        // The post-increment compares before adding one, so the loop runs for values 0 to 9: ten
        // more yields after the one above.
        while (safety++ < 10) {
            yield()
        }

        finishedState.value = true
    }
}
