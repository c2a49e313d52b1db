// Stand-in for kotlinx's Dispatchers.IO under a second name; dispatch.IoDispatcher holds it.
package scheduling;

import kotlin.coroutines.CoroutineContext;

public final class IoScheduler {
	public static final CoroutineContext INSTANCE = dispatch.IoDispatcher.INSTANCE;

	private IoScheduler() {
	}
}
