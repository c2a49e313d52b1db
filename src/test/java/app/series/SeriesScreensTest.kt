/*
 * Checks the series and movie screen helpers: the launcher that resets a movie list on each event,
 * the season preloader, the series load job, the refresher and the timed trigger. Most cases run
 * under runTest, whose virtual clock lets delays and yields finish without real waiting. The load
 * job instead runs with runBlocking against a server started for each test, once after signing in
 * and once after the server is stopped.
 */
package app.series

import app.model.SeriesFilter
import app.state.SeasonMemory
import app.testing.Jobs
import app.testing.Session
import app.viewmodel.StreamingViewModel
import com.example.jellyclient2025.api.MovieItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SeriesScreensTest {
    @get:Rule
    val jobs = Jobs()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    private fun value(v: Any?) = state.MutableValue(v)

    /** A focus target that attaches after the given number of yields. */
    private fun kotlinx.coroutines.CoroutineScope.attachedAfter(yields: Int) = v1.y_2(attached = false).also {
        // The launched child yields that many times before marking the target attached, so a
        // helper that focuses must keep waiting until then.
        launch { repeat(yields) { yield() }; it.attached = true }
    }

    @Test
    fun everyMovieEventResetsAndFocusesTheFirstItem() = runTest {
        val viewModel = StreamingViewModel()
        val list = e0.v_2().apply { firstVisibleItemIndex = 5 }
        val first = v1.y_2()
        val title = value("Alt")
        val index = c1.c1_2(3)
        val loading = value(true)
        val ready = value(false)
        val item = MovieItem().apply { jellyfin_id = "jf-m1" }
        // The launcher collects events in its own coroutine; each emit followed by
        // advanceUntilIdle lets it handle that event before the checks.
        val launcher = launch { MovieLoadLauncher(viewModel, list, listOf(item), title, index, loading, ready, mapOf("jf-m1" to first)).run() }
        repeat(2) {
            viewModel.events.emit(Unit)
            testScheduler.advanceUntilIdle()
            // After each event: empty title, index -1, loading false, ready true, and the list
            // scrolled back to 0.
            assertEquals(listOf("", -1, false, true, 0), listOf(title.value, index.g(), loading.value, ready.value, list.firstVisibleItemIndex))
            // The title is made stale again so the second event has something to reset.
            title.value = "Alt"
        }
        // One focus per event, on the target mapped to the first item's jellyfin_id.
        assertEquals(2, first.focusCount)
        launcher.cancel()
    }

    @Test
    fun seasonPreloaderSelectsTheSavedSeasonOrFocusesThePage() = runTest {
        val seasons = listOf("Staffel 1", "Staffel 2")
        val scroll = c1.c1_2(0)
        val list = e0.v_2()
        // page attaches only after two yields, so the first preloader run must wait before
        // focusing it.
        val page = attachedAfter(2)
        SeasonPreloader(seasons, "Serie A", value(true), scroll, list, page).run()
        // With no saved season, the page is focused.
        assertEquals(1, page.focusCount)
        SeasonMemory.remember("Serie A", "Staffel 2")
        SeasonPreloader(seasons, "Serie A", value(true), scroll, list, page).run()
        // The saved "Staffel 2" is at index 1, so both the scroll state and the list move to 1.
        assertEquals(listOf(1, 1), listOf(scroll.g(), list.firstVisibleItemIndex))
        SeasonMemory.remember("Serie B", "Staffel 9")
        for (preloader in listOf(
            SeasonPreloader(seasons, "Serie B", value(true), scroll, e0.v_2(), page),
            SeasonPreloader(seasons, "Serie C", value(false), scroll, e0.v_2(), page),
            SeasonPreloader(emptyList(), "Serie C", value(true), scroll, e0.v_2(), page),
        )) preloader.run()
        // None of those runs changes anything: a saved season missing from the list, a false flag
        // and an empty season list leave scroll at 1 and the page at one focus.
        assertEquals(listOf(1, 1), listOf(scroll.g(), page.focusCount))
    }

    @Test
    fun seriesLoadJobRunsSearchAndPreloadThenFinishes() {
        // Signing in saves the token the backend client sends with the series search.
        Session.signIn(server)
        val viewModel = StreamingViewModel()
        // Stale values set beforehand, which a successful load must clear.
        viewModel.errorMessage.value = "alt"
        viewModel.userName.value = "anna"
        val loading = value(false)
        val finished = value(false)
        val item = value(null)
        val results = value(null)
        val selected = value(null)
        val index = c1.c1_2(-1)
        runBlocking { SeriesLoadJob(viewModel, loading, finished, item, results, selected = selected, index = index).run(this) }
        val titles = listOf("Die Küstenwache", "Bergwacht", "Nordlichter")
        assertEquals(titles, (viewModel.series.value as List<*>).map { (it as MovieItem).title })
        assertEquals(titles, (results.value as List<*>).map { (it as MovieItem).title })
        // The first result is selected at index 0, loading ends false and finished true.
        assertEquals(listOf("Die Küstenwache", 0, false, true), listOf(selected.value, index.g(), loading.value, finished.value))
        assertNull(viewModel.errorMessage.value)
        assertNull(viewModel.userName.value)

        // With the server stopped the search fails in transport; the job empties the results,
        // clears the item and shows the unreachable message.
        server.stop()
        runBlocking { SeriesLoadJob(viewModel, loading, finished, item, results, selected = selected, index = index).run(this) }
        assertEquals(listOf(false, true, emptyList<Any>(), null), listOf(loading.value, finished.value, results.value, item.value))
        assertEquals("Serien konnten nicht geladen werden: Server nicht erreichbar.", viewModel.errorMessage.value)
    }

    /**
     * Fills the job's remaining arguments with "", a default SeriesFilter and false.
     */
    private fun SeriesLoadJob(
        viewModel: StreamingViewModel, loading: state.MutableValue, finished: state.MutableValue, item: state.MutableValue,
        results: state.MutableValue, selected: state.MutableValue, index: c1.c1_2,
    ) = app.series.SeriesLoadJob(viewModel, loading, finished, item, results, "", SeriesFilter(), false, selected, index)

    @Test
    fun seriesRefresherFocusesOnlyAReadySeries() = runTest {
        val loader = attachedAfter(3)
        SeriesRefresher(loader, value("Serie"), value(true)).run()
        // The target attaches after three yields, so the refresher waits and then focuses once.
        assertEquals(1, loader.focusCount)
        SeriesRefresher(loader, value(null), value(true)).run()
        SeriesRefresher(loader, value("Serie"), value(false)).run()
        SeriesRefresher(v1.y_2(attached = false), value("Serie"), value(true)).run()
        // A null series or a false flag leaves the count at 1, and the run whose target never
        // attaches must return rather than wait forever.
        assertEquals(1, loader.focusCount)
    }

    @Test
    fun timedTriggerWaitsByVariantThenFocuses() = runTest {
        // Variants 0, 3 and 4 wait 20, 50 and 150 ms of virtual time, then focus once.
        for ((variant, wait) in listOf(0 to 20L, 3 to 50L, 4 to 150L)) {
            val page = v1.y_2()
            val start = testScheduler.currentTime
            TimedTrigger(page, variant).run()
            assertEquals(listOf<Any>(wait, 1), listOf(testScheduler.currentTime - start, page.focusCount))
        }
        TimedTrigger(v1.y_2(attached = false), 1).run()
        // Variant 1 returns quietly with an unattached target, while variant 7 throws;
        // assertThrows takes a plain lambda, so runBlocking is needed to call the suspending run.
        assertThrows(IllegalStateException::class.java) { runBlocking { TimedTrigger(v1.y_2(attached = false), 7).run() } }
    }
}
