/*
 * Signs tests in against a StubServer the way the app does. Both URLs in the prefs point at the
 * server, LoginViewModel logs in and its jobs are awaited, and then BackendRetrofitClient is set
 * up from those prefs.
 */
package app.testing;

import app.prefs.AppPreferences;
import app.viewmodel.LoginViewModel;
import com.example.jellyclient2025.api.BackendRetrofitClient;
import com.example.jellyclient2025.api.JellyfinApi;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

/** The app's preferences pointed at the server stand-in, signed in as the app does it. */
public final class Session {
	private Session() {
	}

	public static AppPreferences signIn(StubServer server) throws Exception {
		AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
		prefs.setServerUrl(server.url());
		prefs.setBackendUrl(server.url());
		LoginViewModel login = new LoginViewModel(JellyfinApi.create(prefs.getServerUrl()), prefs);
		login.login("anna", "geheim", false);
		Jobs.await(login);
		// This stays after Jobs.await, so the prefs passed in already hold what the login stored.
		BackendRetrofitClient.INSTANCE.init(prefs);
		return prefs;
	}
}
