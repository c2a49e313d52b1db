// Stand-in for kotlinx's Dispatchers holder under the name the code uses.
package xa;

public final class k0_2 {
	/** Dispatchers.Default. */
	public static final eb.e_2 a = coroutines.DispatcherHolder.defaultScheduler;

	private k0_2() {
	}
}
