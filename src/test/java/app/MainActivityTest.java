/*
 * Starts a local server and signs in before each test, then checks that MainActivity's home and
 * library view models fill from that server and that destroying the activity cancels their scope.
 * The Jobs rule and Jobs.await let the test wait for the view models' work before it reads the
 * flows.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.lifecycle.ViewModelKt;
import app.testing.Jobs;
import app.testing.Session;
import app.viewmodel.HomeViewModel;
import app.viewmodel.LibraryViewModel;
import java.util.List;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final Jobs jobs = new Jobs();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		// Signing in before the activity exists means its view models load with the saved session.
		Session.signIn(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void viewModelsLoadFromTheServerAndAreClearedOnDestroy() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		HomeViewModel home = controller.get().viewModel(HomeViewModel.class);
		LibraryViewModel library = controller.get().viewModel(LibraryViewModel.class);
		Jobs.await(home);
		Jobs.await(library);
		// 4 and 29 are the item counts the server hands out for the home and library lists.
		assertEquals(4, ((List<?>) home.itemsFlow.getValue()).size());
		assertEquals(29, ((List<?>) library.stateFlow.getValue()).size());
		// Checks the application's package name under Robolectric.
		assertEquals("app.media", controller.get().getPackageName());
		controller.destroy();
		// Destroy clears the view models, which cancels their viewModelScope.
		assertFalse(CoroutineScopeKt.isActive(ViewModelKt.getViewModelScope(home)));
	}
}
