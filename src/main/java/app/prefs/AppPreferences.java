package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the addresses of the media server and of the app's backend, the
 * signed-in session and, when the user asked to be remembered, the credentials.
 */
public final class AppPreferences {
    /** This machine, until the servers are configured. */
    public static final String DEFAULT_SERVER_URL = "http://localhost:8096/";
    public static final String DEFAULT_BACKEND_URL = "http://localhost:8080/";

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getServerUrl() {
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
        prefs.edit().putString("user_id", userId).putString("user_name", userName).putString("token", token).apply();
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public void saveCredentials(String username, String password) {
        prefs.edit().putString("saved_username", username).putString("saved_password", password).apply();
    }
}
