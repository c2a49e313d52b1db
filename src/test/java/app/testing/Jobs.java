package app.testing;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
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
		TestDispatchers.setMain(Dispatchers.INSTANCE, Dispatchers.getUnconfined());
	}

	@Override
	protected void after() {
		TestDispatchers.resetMain(Dispatchers.INSTANCE);
	}

	public static void await(ViewModel viewModel) throws Exception {
		Job scopeJob = JobKt.getJob(ViewModelKt.getViewModelScope(viewModel).getCoroutineContext());
		for (Job child : SequencesKt.toList(scopeJob.getChildren())) {
			FutureKt.asCompletableFuture(child).get(30, TimeUnit.SECONDS);
		}
	}
}
