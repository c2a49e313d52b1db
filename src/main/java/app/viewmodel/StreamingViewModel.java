/*
 * Holds shared state for content lists and session values as pairs of a mutable state stream and a
 * read-only view, plus an events stream and five paged provider flows. The methods that fetch or
 * send data each launch a job in viewModelScope and pass it this model, so clearing the model
 * cancels them. Results are expected to arrive through the mutable streams, which the static
 * access methods return. resetLoadingStates puts much of this state back to EmptyItems or null.
 */
package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutines.PageCache;
import app.coroutines.PageSettings;
import app.coroutines.PageSource;
import app.coroutines.SourceFactory;
import app.jobs.SourceLambda;
import app.tmdb.TmdbToggleJob;

import collections.EmptyItems;

import com.example.jellyclient2025.api.BackendApi;
import com.example.jellyclient2025.api.BackendRetrofitClient;

import flow.MutableSharedStream;
import flow.MutableStateStream;
import flow.ReadOnlySharedStream;
import flow.ReadOnlyStateStream;
import flow.Streams;

import http.HttpStatusError;

import scope.Launcher;

public final class StreamingViewModel extends ViewModel {

    public final MutableStateStream libraryState;
    public final ReadOnlyStateStream libraryStateFlow;
    /**
     * Taken from the shared BackendRetrofitClient instance during field initialization, ahead of
     * the provider flows below, so it is already set when they are built.
     */
    public final BackendApi api = BackendRetrofitClient.INSTANCE.getApi();

    public final MutableStateStream selectedItem;
    public final ReadOnlyStateStream selectedItemFlow;

    /**
     * Initialized in place rather than in the constructor, so loading and loadingFlow, like api,
     * already exist when the provider flows are created.
     */
    public final MutableStateStream loading = Streams.mutableState(Boolean.FALSE);
    public final ReadOnlyStateStream loadingFlow = new ReadOnlyStateStream(loading);

    public final MutableStateStream recentlyAdded;
    public final ReadOnlyStateStream recentlyAddedFlow;

    public final MutableStateStream movies;
    public final ReadOnlyStateStream moviesFlow;

    public final MutableStateStream series;
    public final ReadOnlyStateStream seriesFlow;

    public final MutableStateStream featured;
    public final ReadOnlyStateStream featuredFlow;

    public final MutableStateStream favorites;
    public final ReadOnlyStateStream favoritesFlow;

    public final MutableStateStream watchlist;
    public final ReadOnlyStateStream watchlistFlow;

    public final MutableStateStream history;
    public final ReadOnlyStateStream historyFlow;

    public final MutableStateStream nextUp;
    public final ReadOnlyStateStream nextUpFlow;

    public final MutableStateStream continueWatching;
    public final ReadOnlyStateStream continueWatchingFlow;

    public final MutableStateStream collections;
    public final ReadOnlyStateStream collectionsFlow;

    public final MutableStateStream similarItems;
    public final ReadOnlyStateStream similarItemsFlow;

    public final MutableStateStream trailers;
    public final ReadOnlyStateStream trailersFlow;

    public final MutableStateStream resumeItems;
    public final ReadOnlyStateStream resumeItemsFlow;

    public final MutableStateStream people;
    public final ReadOnlyStateStream peopleFlow;

    public final MutableStateStream searchResults;
    /**
     * searchResults has no read-only view here; readers reach it through the public field or
     * accessSearchResults.
     */
    public final MutableStateStream errorMessage;
    public final ReadOnlyStateStream errorMessageFlow;

    public final MutableStateStream subtitles;
    public final ReadOnlyStateStream subtitlesFlow;

    public final MutableStateStream token;
    public final ReadOnlyStateStream tokenFlow;

    public final MutableStateStream serverName;
    public final ReadOnlyStateStream serverNameFlow;

    public final MutableStateStream userName;
    public final ReadOnlyStateStream userNameFlow;

    /**
     * These field initializers run before the constructor body, so when createProviderFlow
     * captures this, every stream assigned in the constructor is still null. Each string is passed
     * exactly as given, including the comma-separated ones.
     */
    public final ReadOnlySharedStream netflixProviders = createProviderFlow("Netflix");
    public final ReadOnlySharedStream disneyProviders = createProviderFlow("Disney");
    public final ReadOnlySharedStream primeProviders = createProviderFlow("Amazon,Prime,MGM");
    public final ReadOnlySharedStream appleProviders = createProviderFlow("Apple");
    public final ReadOnlySharedStream skyProviders = createProviderFlow("Sky,Wow");

    public final MutableStateStream similarItemsState;
    public final ReadOnlyStateStream similarItemsStateFlow;

    public final MutableStateStream syncState;
    public final ReadOnlyStateStream syncStateFlow;

    /**
     * syncActive has no read-only view; it starts as EmptyItems and is reached through
     * accessSyncActive.
     */
    public final MutableStateStream syncActive;

    public final MutableSharedStream events = Streams.mutableShared(1, 5, null);

    /**
     * Each read-only view is created right after the stream it wraps. Lists start as EmptyItems,
     * while errorMessage, token, serverName and userName start null, so observers of those four
     * must handle null.
     */
    public StreamingViewModel() {
        similarItems = Streams.mutableState(EmptyItems.INSTANCE);
        similarItemsFlow = new ReadOnlyStateStream(similarItems);
        favorites = Streams.mutableState(EmptyItems.INSTANCE);
        favoritesFlow = new ReadOnlyStateStream(favorites);
        continueWatching = Streams.mutableState(EmptyItems.INSTANCE);
        continueWatchingFlow = new ReadOnlyStateStream(continueWatching);
        movies = Streams.mutableState(EmptyItems.INSTANCE);
        moviesFlow = new ReadOnlyStateStream(movies);
        series = Streams.mutableState(EmptyItems.INSTANCE);
        seriesFlow = new ReadOnlyStateStream(series);
        recentlyAdded = Streams.mutableState(EmptyItems.INSTANCE);
        recentlyAddedFlow = new ReadOnlyStateStream(recentlyAdded);
        syncState = Streams.mutableState(EmptyItems.INSTANCE);
        syncStateFlow = new ReadOnlyStateStream(syncState);
        watchlist = Streams.mutableState(EmptyItems.INSTANCE);
        watchlistFlow = new ReadOnlyStateStream(watchlist);
        history = Streams.mutableState(EmptyItems.INSTANCE);
        historyFlow = new ReadOnlyStateStream(history);
        nextUp = Streams.mutableState(EmptyItems.INSTANCE);
        nextUpFlow = new ReadOnlyStateStream(nextUp);
        searchResults = Streams.mutableState(EmptyItems.INSTANCE);
        selectedItem = Streams.mutableState(EmptyItems.INSTANCE);
        selectedItemFlow = new ReadOnlyStateStream(selectedItem);
        errorMessage = Streams.mutableState(null);
        errorMessageFlow = new ReadOnlyStateStream(errorMessage);
        resumeItems = Streams.mutableState(EmptyItems.INSTANCE);
        resumeItemsFlow = new ReadOnlyStateStream(resumeItems);
        featured = Streams.mutableState(EmptyItems.INSTANCE);
        featuredFlow = new ReadOnlyStateStream(featured);
        trailers = Streams.mutableState(EmptyItems.INSTANCE);
        trailersFlow = new ReadOnlyStateStream(trailers);
        collections = Streams.mutableState(EmptyItems.INSTANCE);
        collectionsFlow = new ReadOnlyStateStream(collections);
        similarItemsState = Streams.mutableState(EmptyItems.INSTANCE);
        similarItemsStateFlow = new ReadOnlyStateStream(similarItemsState);
        people = Streams.mutableState(EmptyItems.INSTANCE);
        peopleFlow = new ReadOnlyStateStream(people);
        subtitles = Streams.mutableState(EmptyItems.INSTANCE);
        subtitlesFlow = new ReadOnlyStateStream(subtitles);
        Streams.mutableState(EmptyItems.INSTANCE);
        Streams.mutableState(EmptyItems.INSTANCE);
        Streams.mutableState(EmptyItems.INSTANCE);
        token = Streams.mutableState(null);
        tokenFlow = new ReadOnlyStateStream(token);
        syncActive = Streams.mutableState(EmptyItems.INSTANCE);
        serverName = Streams.mutableState(null);
        serverNameFlow = new ReadOnlyStateStream(serverName);
        userName = Streams.mutableState(null);
        userNameFlow = new ReadOnlyStateStream(userName);
        libraryState = Streams.mutableState(EmptyItems.INSTANCE);
        libraryStateFlow = new ReadOnlyStateStream(libraryState);
    }

    /**
     * These static accessors return the mutable streams themselves, not the read-only views, so
     * whoever holds the model can write to them; the same fields are public as well.
     */
    public static final MutableStateStream accessSimilarItemsState(StreamingViewModel viewModel) {
        return viewModel.similarItemsState;
    }

    public static final MutableStateStream accessSelectedItem(StreamingViewModel viewModel) {
        return viewModel.selectedItem;
    }

    public static final MutableStateStream accessCollections(StreamingViewModel viewModel) {
        return viewModel.collections;
    }

    public static final MutableStateStream accessContinueWatching(StreamingViewModel viewModel) {
        return viewModel.continueWatching;
    }

    public static final MutableStateStream accessTrailers(StreamingViewModel viewModel) {
        return viewModel.trailers;
    }

    public static final MutableStateStream accessHistory(StreamingViewModel viewModel) {
        return viewModel.history;
    }

    public static final MutableStateStream accessResumeItems(StreamingViewModel viewModel) {
        return viewModel.resumeItems;
    }

    public static final MutableStateStream accessSearchResults(StreamingViewModel viewModel) {
        return viewModel.searchResults;
    }

    public static final MutableStateStream accessLibraryState(StreamingViewModel viewModel) {
        return viewModel.libraryState;
    }

    public static final MutableStateStream accessMovies(StreamingViewModel viewModel) {
        return viewModel.movies;
    }

    public static final MutableStateStream accessRecentlyAdded(StreamingViewModel viewModel) {
        return viewModel.recentlyAdded;
    }

    public static final MutableStateStream accessFeatured(StreamingViewModel viewModel) {
        return viewModel.featured;
    }

    public static final MutableStateStream accessSyncActive(StreamingViewModel viewModel) {
        return viewModel.syncActive;
    }

    public static final MutableStateStream accessFavorites(StreamingViewModel viewModel) {
        return viewModel.favorites;
    }

    public static final MutableStateStream accessWatchlist(StreamingViewModel viewModel) {
        return viewModel.watchlist;
    }

    public static final MutableStateStream accessPeople(StreamingViewModel viewModel) {
        return viewModel.people;
    }

    public static final MutableStateStream accessSeries(StreamingViewModel viewModel) {
        return viewModel.series;
    }

    public static final MutableStateStream accessSubtitles(StreamingViewModel viewModel) {
        return viewModel.subtitles;
    }

    public static final MutableStateStream accessSyncState(StreamingViewModel viewModel) {
        return viewModel.syncState;
    }

    /**
     * Acts only on an HttpStatusError with code 401, and only by logging under the AUTH tag. Other
     * exceptions and null fall through silently, and no state is changed, so the token stays as it
     * was.
     */
    public static final void handleAuthError(final StreamingViewModel viewModel, final Exception exc) {
        if (exc instanceof HttpStatusError && ((HttpStatusError) (exc)).code == 401) {
            Log.e("AUTH", "Sitzung abgelaufen oder Token ungültig (401)");
        }
    }

    /**
     * Launches an ItemJob built with this model, the library id and 1 in viewModelScope, so
     * clearing the model cancels the load.
     */
    public final void loadItems(final String libraryId) {
        Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new ItemJob(this, libraryId, null, 1), 3);
    }

    /**
     * Uses the same ItemJob class as loadItems, but with an item id and 8 in place of the library
     * id and 1.
     */
    public final void refreshItem(final String id) {
        Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new ItemJob(this, id, null, 8), 3);
    }

    /**
     * The job takes the id before the flag, the reverse of this method's parameters; the differing
     * types keep a swap from compiling.
     */
    public final void toggleFavorite(final boolean isFav, final String tmdbId) {
        Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new TmdbToggleJob(this, tmdbId, isFav, null), 3);
    }

    /**
     * Arguments are reordered for PlaybackJob as item id, playing flag, progress, duration, then
     * this model. Progress and duration stay strings and are not parsed here, and swapping those
     * two still compiles, so keep them in order.
     */
    public final void reportPlayback(final String progressSeconds, final boolean isPlaying, final String itemId, final String durationSeconds) {
        Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new PlaybackJob(itemId, isPlaying, progressSeconds, durationSeconds, this, null), 3);
    }

    /**
     * Replaces the listed streams with EmptyItems and sets errorMessage, token and serverName to
     * null. Movies, series, recentlyAdded, continueWatching, nextUp, selectedItem, userName and
     * loading keep their current values, so add a line here for any stream that must also be
     * cleared.
     */
    public final void resetLoadingStates() {
        watchlist.replace(null, EmptyItems.INSTANCE);
        history.replace(null, EmptyItems.INSTANCE);
        resumeItems.replace(null, EmptyItems.INSTANCE);
        syncActive.replace(null, EmptyItems.INSTANCE);
        subtitles.replace(null, EmptyItems.INSTANCE);
        similarItems.replace(null, EmptyItems.INSTANCE);
        favorites.replace(null, EmptyItems.INSTANCE);
        searchResults.replace(null, EmptyItems.INSTANCE);
        syncState.replace(null, EmptyItems.INSTANCE);
        featured.replace(null, EmptyItems.INSTANCE);
        trailers.replace(null, EmptyItems.INSTANCE);
        similarItemsState.replace(null, EmptyItems.INSTANCE);
        collections.replace(null, EmptyItems.INSTANCE);
        people.replace(null, EmptyItems.INSTANCE);
        errorMessage.setValue(null);
        token.setValue(null);
        serverName.setValue(null);
        libraryState.replace(null, EmptyItems.INSTANCE);
    }

    /**
     * Builds a new paged source on each call, from a SourceLambda holding 17, this model and the
     * provider name, with fixed PageSettings. Its flow passes through PageCache.cache with
     * viewModelScope, tying the result to the model's lifetime. Calling this again with the same
     * name creates a second, separate source.
     */
    public final ReadOnlySharedStream createProviderFlow(final String providerName) {
        return PageCache.cache(new PageSource(new SourceFactory(new SourceLambda(17, this, providerName), null, 0), new PageSettings(20, 56, false)).flow, ViewModelKt.getViewModelScope(this));
    }
}
