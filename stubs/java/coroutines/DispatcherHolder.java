// Stand-in for kotlinx's Dispatchers holder under a readable name.
package coroutines;

import scheduling.PoolScheduler;

public final class DispatcherHolder {
	/** Dispatchers.Default. */
	public static final PoolScheduler defaultScheduler = new PoolScheduler();

	private DispatcherHolder() {
	}
}
