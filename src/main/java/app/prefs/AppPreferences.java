/*
 * Wraps one SharedPreferences file, app_prefs, with typed getters and setters. The four update
 * settings are read once in the constructor into state flows. Each of their setters stores the
 * value and then publishes it, so observers see what was saved. Addresses, session and credentials
 * are read from the file on every call. Writes use apply, so they reach disk in the background,
 * while later reads in the process already see them.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The app's preferences: the addresses of the media server and of the app's backend, the
 * signed-in session and, when the user asked to be remembered, the credentials; and the update
 * settings, each also as a flow of its value.
 */
public final class AppPreferences {
    /** This machine, until the servers are configured. */
    public static final String DEFAULT_SERVER_URL = "http://localhost:8096/";
    public static final String DEFAULT_BACKEND_URL = "http://localhost:8080/";

    /** The application's context, for work started without one. */
    public final Context context;
    private final SharedPreferences prefs;

    /** Whether the last check found a newer release. */
    public final StateFlow<Boolean> updateAvailableFlow;
    /** Whether to check for a new release when the app starts. */
    public final StateFlow<Boolean> autoCheckFlow;
    /** The release version the user chose to skip, or null. */
    public final StateFlow<String> skipVersionFlow;
    /** The release channel: true for beta, false for stable. */
    public final StateFlow<Boolean> channelFlow;

    public AppPreferences(Context context) {
        // Only the application context is kept, so these preferences can't hold an activity alive.
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // Each flow starts from the stored value, with these defaults: no update found, automatic
        // checks on, no version skipped, stable channel.
        updateAvailableFlow = StateFlowKt.MutableStateFlow(prefs.getBoolean("update_available", false));
        autoCheckFlow = StateFlowKt.MutableStateFlow(prefs.getBoolean("auto_check", true));
        skipVersionFlow = StateFlowKt.MutableStateFlow(prefs.getString("skip_version", null));
        channelFlow = StateFlowKt.MutableStateFlow(prefs.getBoolean("beta_channel", false));
    }

    public void setUpdateAvailable(boolean available) {
        // Stores first and then publishes. The cast below holds because the constructor created
        // each of these flows as a MutableStateFlow.
        prefs.edit().putBoolean("update_available", available).apply();
        ((MutableStateFlow<Boolean>) updateAvailableFlow).setValue(available);
    }

    public void setAutoCheck(boolean autoCheck) {
        prefs.edit().putBoolean("auto_check", autoCheck).apply();
        ((MutableStateFlow<Boolean>) autoCheckFlow).setValue(autoCheck);
    }

    public void setSkipVersion(String version) {
        // null is allowed: putString with null removes the key, and the flow then also holds null.
        prefs.edit().putString("skip_version", version).apply();
        ((MutableStateFlow<String>) skipVersionFlow).setValue(version);
    }

    public void setBetaChannel(boolean beta) {
        prefs.edit().putBoolean("beta_channel", beta).apply();
        ((MutableStateFlow<Boolean>) channelFlow).setValue(beta);
    }

    public String getServerUrl() {
        // Read on each call, but values built from it, such as the LoginViewModel's API made at
        // start-up, keep the address they were given.
        return prefs.getString("server_url", DEFAULT_SERVER_URL);
    }

    public void setServerUrl(String serverUrl) {
        prefs.edit().putString("server_url", serverUrl).apply();
    }

    public String getBackendUrl() {
        return prefs.getString("backend_url", DEFAULT_BACKEND_URL);
    }

    public void setBackendUrl(String backendUrl) {
        prefs.edit().putString("backend_url", backendUrl).apply();
    }

    public void saveSession(String userId, String userName, String token) {
        // All three values go into one edit, so they are stored together.
        prefs.edit().putString("user_id", userId).putString("user_name", userName).putString("token", token).apply();
    }

    public String getToken() {
        // null until saveSession has run.
        return prefs.getString("token", null);
    }

    public void saveCredentials(String username, String password) {
        // Called from LoginJob only when the user asked to be remembered.
        prefs.edit().putString("saved_username", username).putString("saved_password", password).apply();
    }
}
