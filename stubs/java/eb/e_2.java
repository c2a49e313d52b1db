// Stand-in for kotlinx's default scheduler type: a dispatcher that hands on to Dispatchers.Default.
package eb;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public class e_2 extends CoroutineDispatcher {
	@Override
	public void dispatch(CoroutineContext context, Runnable block) {
		Dispatchers.getDefault().dispatch(context, block);
	}
}
