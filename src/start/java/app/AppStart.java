/*
 * Runs the whole start on Robolectric's paused main looper, so work posted to the main thread
 * happens only while runMainThreadUntil drives it. Two activity instances run one after the other:
 * the first only signs in and is destroyed, so the second starts with the session already saved
 * and its view models load with it. The output lists each screen's items by title, then the update
 * message, the streaming error and whether a player exists.
 */
package app;

import android.os.Looper;
import androidx.lifecycle.ViewModel;
import app.prefs.AppPreferences;
import app.testing.Jobs;
import app.viewmodel.ContentViewModel;
import app.viewmodel.DetailViewModel;
import app.viewmodel.DetailViewModel2;
import app.viewmodel.HomeViewModel;
import app.viewmodel.LibraryViewModel;
import app.viewmodel.LoginViewModel;
import app.viewmodel.PlayerViewModel;
import app.viewmodel.SearchViewModel;
import app.viewmodel.StreamingViewModel;
import app.viewmodel.UpdateViewModel;
import com.example.jellyclient2025.api.MovieItem;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.Job;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import server.StubServer;

/**
 * The app's start, with Robolectric as the Android host: it starts the server stand-in, points the
 * app's settings at it, signs in through MainActivity's LoginViewModel, starts MainActivity again and
 * prints what its view models published once their start-up work ended.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
			// The media server and the backend both point at the one local server, so sign-in and
			// the lists reach the same process.
			prefs.setServerUrl(server.url());
			prefs.setBackendUrl(server.url());

			ActivityController<MainActivity> signIn = Robolectric.buildActivity(MainActivity.class).setup();
			LoginViewModel login = signIn.get().viewModel(LoginViewModel.class);
			login.login("anna", "geheim", true);
			// Sign-in completes through posted work, so the main thread is pumped until loading
			// reads false; Boolean.FALSE.equals also treats a null value as not done.
			runMainThreadUntil(() -> Boolean.FALSE.equals(login.loading.getValue()));
			// A null error message is taken as a successful sign-in.
			System.out.println("Login: " + (login.errorMessage.getValue() == null ? "signed in as anna" : login.errorMessage.getValue()));
			// Destroying the first activity clears its view models, so the second activity gets
			// new ones that start their loads again.
			signIn.destroy();

			ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
			MainActivity activity = app.get();
			// LinkedHashMap keeps insertion order, so the lists print in the order they are added
			// here.
			Map<String, Object> lists = new LinkedHashMap<>();
			lists.put("Home", activity.viewModel(HomeViewModel.class).itemsFlow);
			lists.put("Content", activity.viewModel(ContentViewModel.class).items);
			lists.put("Detail", activity.viewModel(DetailViewModel.class).items);
			lists.put("DetailViewModel2", activity.viewModel(DetailViewModel2.class).stateFlow);
			lists.put("Library", activity.viewModel(LibraryViewModel.class).stateFlow);
			lists.put("Search", activity.viewModel(SearchViewModel.class).stateFlow);
			UpdateViewModel update = activity.viewModel(UpdateViewModel.class);
			List<ViewModel> loaders = List.of(activity.viewModel(HomeViewModel.class), activity.viewModel(ContentViewModel.class),
					activity.viewModel(DetailViewModel.class), activity.viewModel(DetailViewModel2.class), activity.viewModel(LibraryViewModel.class),
					activity.viewModel(SearchViewModel.class));
			// The update check sets a message on success and on both failure paths, so the wait
			// ends once loads and check are over, or after 30 seconds.
			runMainThreadUntil(() -> loaders.stream().allMatch(AppStart::workEnded) && update.messageState.getValue() != null);
			for (Map.Entry<String, Object> list : lists.entrySet()) {
				// Each value is cast to StateFlow and its items to MovieItem, so a property of any
				// other shape throws ClassCastException here.
				List<?> items = (List<?>) ((kotlinx.coroutines.flow.StateFlow<?>) list.getValue()).getValue();
				List<String> titles = new ArrayList<>();
				for (Object item : items) titles.add(((MovieItem) item).title);
				System.out.println(list.getKey() + ": " + items.size() + " items " + titles);
			}
			System.out.println("Update: " + update.messageState.getValue());
			System.out.println("Streaming: error " + activity.viewModel(StreamingViewModel.class).errorMessage.getValue());
			System.out.println("Player: " + (activity.viewModel(PlayerViewModel.class).getPlayer() == null ? "no player yet" : "playing"));
			app.destroy();
		} finally {
			server.stop();
		}
	}

	private static boolean workEnded(ViewModel viewModel) {
		// A view model with no child jobs at all also counts as done.
		return Jobs.children(viewModel).stream().noneMatch(Job::isActive);
	}

	/** Runs the main thread's messages as they come, until done or 30 seconds have passed. */
	private static void runMainThreadUntil(BooleanSupplier done) {
		ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
		// 30 seconds in nanoseconds, 30 × 10^9.
		long deadline = System.nanoTime() + 30_000_000_000L;
		while (!done.getAsBoolean() && System.nanoTime() < deadline) {
			// idle runs everything due now; poll then waits up to 100 ms for work posted from
			// other threads, so the loop doesn't spin.
			looper.idle();
			looper.poll(100);
		}
		// A last idle runs work that is due after the loop, whether it ended on the condition or
		// on the deadline; callers aren't told which.
		looper.idle();
	}
}
