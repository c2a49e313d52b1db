/*
 * Checks that each list view model, created with no arguments, loads its items from the stub
 * server. setUp starts the server with 0 as port and signs in. Each test then creates a view
 * model, waits for its jobs and compares titles or counts with the server's data. Under the Jobs
 * rule, work a constructor launches has already started when it returns, so Jobs.await finds it.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.testing.Jobs;
import app.testing.Session;
import collections.EmptyItems;
import com.example.jellyclient2025.api.MovieItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ListViewModelsTest {
	@Rule
	public final Jobs jobs = new Jobs();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		// Signing in first sets up BackendRetrofitClient with the server's address before any view
		// model here is created.
		Session.signIn(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static List<String> titles(Object items) {
		List<String> titles = new ArrayList<>();
		// Throws ClassCastException if the value is not a List of MovieItem. Order is kept, so the
		// asserts also check the order the server returns.
		for (Object item : (List<?>) items) titles.add(((MovieItem) item).title);
		return titles;
	}

	@Test
	public void homeListsItsItems() throws Exception {
		HomeViewModel viewModel = new HomeViewModel();
		Jobs.await(viewModel);
		assertEquals(List.of("Der letzte Zug", "Sommer in Lissabon", "Stadt der Lichter", "Die Küstenwache"), titles(viewModel.itemsFlow.getValue()));
	}

	@Test
	public void contentListsItsItems() throws Exception {
		ContentViewModel viewModel = new ContentViewModel();
		Jobs.await(viewModel);
		assertEquals(List.of("Der letzte Zug", "Sommer in Lissabon", "Nachtschicht", "Der Löwe von Sankt Pauli"), titles(viewModel.items.getValue()));
		assertEquals(false, viewModel._loading.getValue());
	}

	@Test
	public void detailListsItsItems() throws Exception {
		DetailViewModel viewModel = new DetailViewModel();
		Jobs.await(viewModel);
		assertEquals(List.of("Der letzte Zug", "Nachtschicht", "Die Küstenwache"), titles(viewModel.items.getValue()));
		assertEquals(false, viewModel._loading.getValue());
	}

	@Test
	public void detail2ListsItsItems() throws Exception {
		DetailViewModel2 viewModel = new DetailViewModel2();
		Jobs.await(viewModel);
		assertEquals(List.of("Sommer in Lissabon", "Die Küstenwache", "Bergwacht"), titles(viewModel.stateFlow.getValue()));
		assertEquals(false, viewModel.loading.getValue());
	}

	@Test
	public void libraryListsAllItems() throws Exception {
		LibraryViewModel viewModel = new LibraryViewModel();
		Jobs.await(viewModel);
		// 29 is the number of items the stub server holds; search with the empty query returns the
		// same full count.
		assertEquals(29, ((List<?>) viewModel.stateFlow.getValue()).size());
		assertEquals(false, viewModel.loading.getValue());
	}

	@Test
	public void searchListsAllItemsForTheEmptyQuery() throws Exception {
		SearchViewModel viewModel = new SearchViewModel();
		Jobs.await(viewModel);
		assertEquals(29, ((List<?>) viewModel.stateFlow.getValue()).size());
		assertEquals(false, viewModel.loading.getValue());
	}

	@Test
	public void serverDownLeavesTheListEmpty() throws Exception {
		// The server is stopped before the view model exists, so every request it makes fails.
		server.stop();
		ContentViewModel viewModel = new ContentViewModel();
		Jobs.await(viewModel);
		// assertSame checks identity: on failure the list is the EmptyItems singleton itself, and
		// loading still ends false.
		assertSame(EmptyItems.INSTANCE, viewModel.items.getValue());
		assertEquals(false, viewModel._loading.getValue());
	}
}
