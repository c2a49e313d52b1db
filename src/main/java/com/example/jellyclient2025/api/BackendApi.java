package com.example.jellyclient2025.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's backend: catalogue lists.
 */
public interface BackendApi {
    @GET("api/home")
    Call<List<MovieItem>> getHome();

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
}
