package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the media server's address, the signed-in session and, when the user
 * asked to be remembered, the credentials.
 */
public final class AppPreferences {
    /** This machine, until a server is configured. */
    public static final String DEFAULT_SERVER_URL = "http://localhost:8096/";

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

    public void saveSession(String userId, String userName, String token) {
        prefs.edit().putString("user_id", userId).putString("user_name", userName).putString("token", token).apply();
    }

    public void saveCredentials(String username, String password) {
        prefs.edit().putString("saved_username", username).putString("saved_password", password).apply();
    }
}
