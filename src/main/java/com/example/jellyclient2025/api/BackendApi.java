/*
 * Retrofit interface for the backend; BackendRetrofitClient builds its implementation, and callers
 * run the returned Calls, for instance with the fetch extension. Most endpoints answer with lists
 * of MovieItem, the favourite calls with the whole list after the change, the release call with a
 * Release, and the progress call with a raw body. Paths have no leading slash, so Retrofit
 * resolves them against the base URL the client was built for.
 */
package com.example.jellyclient2025.api;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's backend: catalogue lists, items, favourites, playback progress and the app's releases.
 * Requests carry the session token (BackendRetrofitClient).
 */
public interface BackendApi {
    /**
     * The home list; LoadTask variant 6 loads it into HomeViewModel.
     */
    @GET("api/home")
    Call<List<MovieItem>> getHome();

    /**
     * The content list; LoadTask variant 5 loads it into ContentViewModel.
     */
    @GET("api/content")
    Call<List<MovieItem>> getContent();

    /** The list of the detail screen. */
    @GET("api/detail")
    Call<List<MovieItem>> getDetail();

    /** The list of the second detail screen. */
    @GET("api/detail2")
    Call<List<MovieItem>> getDetail2();

    /** The items of one library, or of all for a null id. */
    @GET("api/library")
    Call<List<MovieItem>> getLibrary(@Query("library") String libraryId);

    /** Items whose title contains the query; an empty query finds all. */
    @GET("api/search")
    Call<List<MovieItem>> search(@Query("q") String query);

    /** Series whose title contains the query, of one provider or of all for a null one. */
    @GET("api/series")
    Call<List<MovieItem>> searchSeries(@Query("q") String query, @Query("provider") String provider);

    /** One page of the items of the providers named, comma-separated; page counts from 0. */
    @GET("api/provider")
    Call<List<MovieItem>> getProviderItems(@Query("names") String providerNames, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Retrofit URL-encodes the id before putting it into the path.
     */
    @GET("api/items/{id}")
    Call<MovieItem> getItem(@Path("id") String id);

    /** Adds a favourite; the answer is the favourites now. */
    @POST("api/favorites/{tmdbId}")
    Call<List<MovieItem>> addFavorite(@Path("tmdbId") String tmdbId);

    /** Removes a favourite; the answer is the favourites now. */
    @DELETE("api/favorites/{tmdbId}")
    Call<List<MovieItem>> removeFavorite(@Path("tmdbId") String tmdbId);

    /**
     * Gson writes the report's public fields under their Java names as the JSON body.
     */
    @POST("api/progress")
    Call<ResponseBody> reportProgress(@Body ProgressReport report);

    /** The newest release of the app on a channel ("stable" or "beta"). */
    @GET("api/release")
    Call<Release> getRelease(@Query("channel") String channel);

    /**
     * Gson fills these fields by name from the answer's JSON; a key that is missing leaves its
     * field null.
     */
    final class Release {
        public String version;
        public String channel;
        /** Where the package can be downloaded. */
        public String url;
    }

    /** Playback progress of an item; the times are sent as the player gives them. */
    final class ProgressReport {
        /**
         * The times are strings, so the JSON carries them as strings rather than numbers.
         */
        public final String itemId;
        public final boolean isPlaying;
        public final String progressSeconds;
        public final String durationSeconds;

        public ProgressReport(String itemId, boolean isPlaying, String progressSeconds, String durationSeconds) {
            this.itemId = itemId;
            this.isPlaying = isPlaying;
            this.progressSeconds = progressSeconds;
            this.durationSeconds = durationSeconds;
        }
    }
}
