/*
 * Keeps a map from series to season in memory only, so it is empty after the process restarts. A
 * ConcurrentHashMap lets callers on different threads read and write without extra locking. A
 * later remember for the same series replaces the earlier season.
 */
package app.state

import java.util.concurrent.ConcurrentHashMap

/** The season last chosen for each series, while the app runs. */
object SeasonMemory {
    private val seasons = ConcurrentHashMap<String, String>()

    fun savedSeasonFor(seriesKey: String): String? = seasons[seriesKey]

    fun remember(seriesKey: String, season: String) {
        seasons[seriesKey] = season
    }
}
