package app.series

import app.state.SeasonMemory
import kotlinx.coroutines.yield

class SeasonPreloader(
    private val seasons: List<String>,
    private val seasonName: String,
    private val enabled: c1.d1_2,
    private val scrollState: c1.c1_2,
    private val api: e0.v_2,
    private val pageLoader: v1.y_2,
) {
    suspend fun run() {
        // Does nothing when disabled or when there are no seasons.
        if (!(enabled.value as Boolean)) return
        if (seasons.isEmpty()) return

        // An empty saved name or "Staffeln" is treated as no saved season.
        val currentName = SeasonMemory.savedSeasonFor(seasonName)
            ?.takeIf { it.isNotEmpty() && it != "Staffeln" }

        if (currentName == null) {
            // No saved season: retry the fallback call up to 20 times until it succeeds
            var focused = false
            repeat(20) {
                if (!focused) {
                    yield()
                    try {
                        pageLoader.a()
                        focused = true
                    } catch (e: Exception) {
                        // retry on the next pass
                    }
                }
            }
            return
        }
        val idx = seasons.indexOf(currentName)
        // A saved name missing from seasons ends here with nothing selected.
        if (idx == -1) return

        // Select the saved season
        scrollState.h(idx)

        // Retry up to 20 times until the call succeeds
        var done = false
        // Failures are swallowed; after 20 failed passes the method returns normally.
        repeat(20) {
            if (!done) {
                yield()
                try {
                    e0.v_2.i(api, 1)
                    done = true
                } catch (e: Exception) {
                    // retry on the next pass
                }
            }
        }
    }
}
