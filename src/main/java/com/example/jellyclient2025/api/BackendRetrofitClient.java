/*
 * Process-wide holder of the backend API: init stores the preferences, and getApi compares the
 * current backend URL with the one it last built for and builds a new Retrofit service only on a
 * difference. Every method is synchronized on the single instance, so concurrent callers share one
 * build. Before init the default backend URL is used and no token is sent.
 */
package com.example.jellyclient2025.api;

import app.prefs.AppPreferences;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's API for the address in the app's preferences (this machine until the app hands
 * them on). It is built again when that address changes. Requests carry the session token that
 * sign-in saved.
 */
public final class BackendRetrofitClient {
    public static final BackendRetrofitClient INSTANCE = new BackendRetrofitClient();

    private AppPreferences prefs;
    /**
     * Null until the first build, so the first getApi call always builds.
     */
    private String builtFor;
    private BackendApi api;

    private BackendRetrofitClient() {
    }

    public synchronized void init(AppPreferences prefs) {
        this.prefs = prefs;
    }

    public synchronized BackendApi getApi() {
        // Read on every call, so a changed preference takes effect on the next getApi without
        // calling init again.
        String url = prefs != null ? prefs.getBackendUrl() : AppPreferences.DEFAULT_BACKEND_URL;
        if (!url.equals(builtFor)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                // The token is read for each request, not at build time, so a sign-in after the
                // build is picked up without rebuilding.
                String token = getToken();
                Request request = chain.request();
                return chain.proceed(token == null ? request : request.newBuilder().header("Authorization", "Bearer " + token).build());
            }).build();
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(BackendApi.class);
            builtFor = url;
        }
        return api;
    }

    /** The session token that sign-in saved, or null. */
    public synchronized String getToken() {
        return prefs != null ? prefs.getToken() : null;
    }
}
