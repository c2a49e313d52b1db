/*
 * Robolectric tests that drive StreamingViewModel against a StubServer started before and stopped
 * after each test. Work that a call starts is awaited with Jobs.await before its states are read.
 * Paged rows are collected through present and awaited with loaded. Most tests sign in before
 * building the view model; the last one skips sign-in to see the backend refuse.
 */
package app.viewmodel

import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.prefs.AppPreferences
import app.testing.Jobs
import app.testing.Session
import collections.EmptyItems
import java.util.concurrent.TimeUnit
import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.MovieItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class StreamingViewModelTest {
    @get:Rule
    val jobs = Jobs()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    private fun signedIn(): StreamingViewModel {
        Session.signIn(server)
        return StreamingViewModel()
    }

    private fun titles(items: Any?) = (items as List<*>).map { (it as MovieItem).title }

    /** Shows a row's pages as a screen would. */
    @Suppress("UNCHECKED_CAST")
    private fun CoroutineScope.present(row: Flow<*>) = object : PagingDataPresenter<Any>() {
        // Events are ignored because the tests read only the presenter's size and snapshot. The
        // collector runs in the caller's scope, so each test must cancel it at the end.
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<Any>) {}
    }.also { presenter -> launch { (row as Flow<PagingData<Any>>).collectLatest { presenter.collectFrom(it) } } }

    /**
     * Waits up to 10 s (otherwise TimeoutCancellationException) until appends are idle and exactly
     * size items are held, then returns their titles; the load state starts as null, hence the
     * safe call.
     */
    private suspend fun PagingDataPresenter<Any>.loaded(size: Int): List<String> = withTimeout(10_000) {
        loadStateFlow.first { it?.append is LoadState.NotLoading && this@loaded.size == size }
        titles(snapshot().items)
    }

    @Test
    fun providerRowsLoadPagesOfTwentyOnDemand() = runBlocking {
        val viewModel = signedIn()
        val netflix = present(viewModel.netflixProviders)
        assertEquals("Der letzte Zug", netflix.loaded(20)[0])
        // Reading the last item of the first page of 20 makes the presenter ask for the next page;
        // the test expects 22 in all, so that page carries two.
        netflix[19]
        assertEquals("Hafenkante Folge 21", netflix.loaded(22)[21])
        val prime = present(viewModel.primeProviders)
        assertEquals(listOf("Nachtschicht", "Der Löwe von Sankt Pauli", "Die Küstenwache"), prime.loaded(3))
        // Stops the collectors launched by present; without this, runBlocking would wait on them
        // forever.
        coroutineContext.cancelChildren()
    }

    @Test
    fun loadItemsFillsTheLibraryAndEmitsOneEvent() {
        val viewModel = signedIn()
        Jobs.await(viewModel) { viewModel.loadItems("series") }
        assertEquals(listOf("Die Küstenwache", "Bergwacht", "Nordlichter"), titles(viewModel.libraryState.value))
        assertEquals(false, viewModel.loading.value)
        // Events are counted through the replay cache; clearing it before the second load lets
        // that call's single event be counted alone.
        assertEquals(1, viewModel.events.replayCache.size)
        viewModel.events.resetReplayCache()
        Jobs.await(viewModel) { viewModel.loadItems(null) }
        assertEquals(29, titles(viewModel.libraryState.value).size)
        assertEquals(1, viewModel.events.replayCache.size)
    }

    @Test
    fun refreshItemFetchesTheItem() {
        val viewModel = signedIn()
        Jobs.await(viewModel) { viewModel.refreshItem("m3") }
        assertEquals("Nachtschicht", (viewModel.selectedItem.value as MovieItem).title)
    }

    @Test
    fun toggleFavoriteAddsThenRemoves() {
        val viewModel = signedIn()
        // The first argument is the current favorite state: false adds item 102, and true, two
        // lines down, removes it again.
        Jobs.await(viewModel) { viewModel.toggleFavorite(false, "102") }
        assertEquals(listOf("Sommer in Lissabon"), titles(viewModel.favorites.value))
        Jobs.await(viewModel) { viewModel.toggleFavorite(true, "102") }
        assertEquals(emptyList<String>(), titles(viewModel.favorites.value))
    }

    @Test
    fun reportPlaybackIsRecorded() {
        val viewModel = signedIn()
        // poll waits up to 10 s for the server to record the report that the map describes.
        Jobs.await(viewModel) { viewModel.reportPlayback("754", true, "m1", "5400") }
        val expected = mapOf("itemId" to "m1", "isPlaying" to "true", "progressSeconds" to "754", "durationSeconds" to "5400", "route" to "POST /api/progress")
        assertEquals(expected, server.reports.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun resetLoadingStatesClearsTheNamedListsAndTheSession() {
        val viewModel = StreamingViewModel()
        val cleared = with(viewModel) {
            listOf(watchlist, history, resumeItems, syncActive, subtitles, similarItems, favorites, searchResults, syncState, featured,
                trailers, similarItemsState, collections, people, libraryState)
        }
        val full = listOf("x")
        (cleared + viewModel.movies).forEach { it.value = full }
        with(viewModel) { token.value = "t"; serverName.value = "s"; errorMessage.value = "e"; userName.value = "anna"; loading.value = true }
        viewModel.resetLoadingStates()
        // Identity, not equality: each listed state must hold the one shared EmptyItems instance.
        cleared.forEach { assertSame(EmptyItems.INSTANCE, it.value) }
        assertNull(viewModel.token.value)
        assertNull(viewModel.serverName.value)
        assertNull(viewModel.errorMessage.value)
        assertEquals("anna", viewModel.userName.value)
        assertEquals(full, viewModel.movies.value)
        assertEquals(true, viewModel.loading.value)
    }

    @Test
    fun withoutASessionTheBackendRefusesAndAuthIsLogged() {
        // Only the backend URL is stored and the shared client pointed at the stub server, so
        // requests go out without a session.
        AppPreferences(RuntimeEnvironment.getApplication()).also {
            it.setBackendUrl(server.url())
            BackendRetrofitClient.INSTANCE.init(it)
        }
        val viewModel = StreamingViewModel()
        Jobs.await(viewModel) { viewModel.loadItems("movies") }
        assertEquals("Inhalte konnten nicht geladen werden (HTTP 401).", viewModel.errorMessage.value)
        assertSame(EmptyItems.INSTANCE, viewModel.libraryState.value)
        assertTrue(ShadowLog.getLogsForTag("AUTH").isNotEmpty())
    }
}
