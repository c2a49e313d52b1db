package com.example.jellyclient2025.api;

import app.prefs.AppPreferences;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's API for the address in the app's preferences (this machine until the app hands
 * them on). It is built again when that address changes.
 */
public final class BackendRetrofitClient {
    public static final BackendRetrofitClient INSTANCE = new BackendRetrofitClient();

    private AppPreferences prefs;
    private String builtFor;
    private BackendApi api;

    private BackendRetrofitClient() {
    }

    public synchronized void init(AppPreferences prefs) {
        this.prefs = prefs;
    }

    public synchronized BackendApi getApi() {
        String url = prefs != null ? prefs.getBackendUrl() : AppPreferences.DEFAULT_BACKEND_URL;
        if (!url.equals(builtFor)) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(BackendApi.class);
            builtFor = url;
        }
        return api;
    }
}
