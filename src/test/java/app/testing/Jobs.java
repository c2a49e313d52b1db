/*
 * Lets view model tests wait on their coroutines. As a JUnit rule, it gives Dispatchers.Main the
 * Unconfined dispatcher for each test and restores it afterwards. Its static helpers read the
 * child jobs of a view model's scope and block on them. Tests use it as a @Rule and call await
 * right after constructing a view model or calling one of its methods.
 */
package app.testing;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.future.FutureKt;
import kotlinx.coroutines.test.TestDispatchers;
import org.junit.rules.ExternalResource;

/**
 * The main dispatcher for view-model scopes, as the app's main thread would give it: work starts
 * at once in the caller. await waits for the work a view model launched.
 */
public final class Jobs extends ExternalResource {
	@Override
	protected void before() {
		// Unconfined runs a launched coroutine in the calling thread up to its first suspension,
		// so a view model's launch has already started when its constructor or method returns.
		TestDispatchers.setMain(Dispatchers.INSTANCE, Dispatchers.getUnconfined());
	}

	@Override
	protected void after() {
		TestDispatchers.resetMain(Dispatchers.INSTANCE);
	}

	/** The work the view model launched that has not ended, or has ended but is still listed. */
	public static List<Job> children(ViewModel viewModel) {
		// The children are copied into a list, so launches that happen later don't change what the
		// caller iterates.
		return SequencesKt.toList(JobKt.getJob(ViewModelKt.getViewModelScope(viewModel).getCoroutineContext()).getChildren());
	}

	/** Waits for all the work the view model launched so far. */
	public static void await(ViewModel viewModel) throws Exception {
		// Each child gets at most 30 seconds. A timeout, failure or cancellation makes get throw,
		// which fails the test. The list is read once, so work launched into the scope after this
		// point is not awaited.
		for (Job child : children(viewModel)) FutureKt.asCompletableFuture(child).get(30, TimeUnit.SECONDS);
	}

	/** Runs the action, then waits for the work it launched; work launched before it may go on. */
	public static void await(ViewModel viewModel, Runnable action) throws Exception {
		// The snapshot marks the jobs that already exist, and the loop below skips them. For
		// example, a load still running from the constructor is left alone, and only the action's
		// own launches are awaited.
		Set<Job> before = new HashSet<>(children(viewModel));
		action.run();
		for (Job child : children(viewModel)) {
			if (!before.contains(child)) FutureKt.asCompletableFuture(child).get(30, TimeUnit.SECONDS);
		}
	}
}
