/*
 * Tests LoginViewModel against the stub server, reading results back from the app_prefs
 * SharedPreferences. The login helper wraps the real JellyfinApi in a proxy. That way each test
 * also checks that loading is true while the server is asked and false once the jobs have ended.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import app.prefs.AppPreferences;
import app.testing.Jobs;
import com.example.jellyclient2025.api.JellyfinApi;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginViewModelTest {
	@Rule
	public final Jobs jobs = new Jobs();
	private StubServer server;
	private AppPreferences prefs;
	private SharedPreferences stored;
	/**
	 * Set by the proxy. JUnit makes a new instance per test, so the field starts null, and the
	 * assert of true fails if no API method was called.
	 */
	private Object loadingDuringCall;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		Context context = RuntimeEnvironment.getApplication();
		prefs = new AppPreferences(context);
		prefs.setServerUrl(server.url());
		// Read directly, so the tests check the keys actually stored rather than what
		// AppPreferences returns.
		stored = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Signs in as the app does, noting the loading flag while the server is asked. */
	private LoginViewModel login(String name, String password, boolean remember) throws Exception {
		// Built from the prefs at call time, so a server URL changed before the call, as in the
		// unreachable test, is the one used.
		JellyfinApi real = JellyfinApi.create(prefs.getServerUrl());
		// An array of one lets the proxy's lambda reach the view model, which can only be created
		// after the proxy it receives.
		LoginViewModel[] viewModel = new LoginViewModel[1];
		JellyfinApi api = (JellyfinApi) Proxy.newProxyInstance(JellyfinApi.class.getClassLoader(), new Class<?>[] {JellyfinApi.class}, (proxy, method, args) -> {
			// Recorded before forwarding, so a call that then fails to connect has still noted the
			// flag.
			loadingDuringCall = viewModel[0].loading.getValue();
			return method.invoke(real, args);
		});
		viewModel[0] = new LoginViewModel(api, prefs);
		viewModel[0].login(name, password, remember);
		Jobs.await(viewModel[0]);
		assertEquals(true, loadingDuringCall);
		assertEquals(false, viewModel[0].loading.getValue());
		return viewModel[0];
	}

	@Test
	public void rightCredentialsRememberedSaveSessionAndCredentials() throws Exception {
		LoginViewModel viewModel = login("anna", "geheim", true);
		assertNull(viewModel.errorMessage.getValue());
		assertEquals(true, viewModel.rememberMe.getValue());
		assertEquals("u-anna", stored.getString("user_id", null));
		assertEquals("anna", stored.getString("user_name", null));
		assertNotNull(stored.getString("token", null));
		assertEquals("anna", stored.getString("saved_username", null));
		assertEquals("geheim", stored.getString("saved_password", null));
	}

	@Test
	public void rightCredentialsNotRememberedSaveOnlyTheSession() throws Exception {
		// The password holds characters that URL, form or markup encoding would change, and
		// sign-in must still succeed.
		LoginViewModel viewModel = login("ben", "kino=<2024>&'", false);
		assertNull(viewModel.errorMessage.getValue());
		assertEquals(false, viewModel.rememberMe.getValue());
		assertNotNull(stored.getString("token", null));
		assertFalse(stored.contains("saved_username"));
		assertFalse(stored.contains("saved_password"));
	}

	@Test
	public void wrongPasswordShowsTheCredentialsMessageAndSavesNothing() throws Exception {
		LoginViewModel viewModel = login("anna", "falsch", true);
		assertEquals("Benutzername oder Passwort ist falsch.", viewModel.errorMessage.getValue());
		assertFalse(stored.contains("token"));
		assertFalse(stored.contains("saved_username"));
	}

	@Test
	public void unreachableServerShowsTheConnectionMessage() throws Exception {
		int freePort;
		// Port 0 lets the system pick a free port. Closing the socket leaves nothing listening
		// there, so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			freePort = socket.getLocalPort();
		}
		prefs.setServerUrl("http://localhost:" + freePort + "/");
		LoginViewModel viewModel = login("anna", "geheim", true);
		assertEquals("Server nicht erreichbar. Bitte Adresse und Verbindung prüfen.", viewModel.errorMessage.getValue());
		assertFalse(stored.contains("token"));
	}
}
