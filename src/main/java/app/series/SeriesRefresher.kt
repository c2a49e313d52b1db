/*
 * Calls a() on the active loader, yielding before each attempt, until one call returns without an
 * exception or 15 attempts pass. It does nothing when the series state is null or the ready flag
 * is false, and if every attempt fails it returns silently.
 */
package app.series

import kotlinx.coroutines.yield

class SeriesRefresher(private val activeLoader: v1.y_2, private val seriesState: c1.d1_2, private val readyState: c1.d1_2,
    ) {
        suspend fun run() {
        if (seriesState.value == null) return
        if (!(readyState.value as Boolean)) return

            // Retry up to 15 times until the call succeeds
            var done = false
            repeat(15) {
                if (!done) {
                    yield()
                    try {
                        activeLoader.a()
                        done = true
                    } catch (e: Exception) {
                        // retry on the next pass
                    }
                }
            }
        }
}
