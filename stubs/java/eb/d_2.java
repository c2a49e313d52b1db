// Stand-in for kotlinx's IO scheduler type: a dispatcher that hands on to Dispatchers.IO.
package eb;

import dispatch.IoDispatcher;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class d_2 extends CoroutineDispatcher {
	public static final d_2 l = new d_2();

	private d_2() {
	}

	@Override
	public void dispatch(CoroutineContext context, Runnable block) {
		IoDispatcher.INSTANCE.dispatch(context, block);
	}
}
