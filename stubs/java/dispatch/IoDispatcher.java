// Stand-in for kotlinx's Dispatchers.IO under the name the code uses.
package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class IoDispatcher {
	public static final CoroutineDispatcher INSTANCE = Dispatchers.getIO();

	private IoDispatcher() {
	}
}
