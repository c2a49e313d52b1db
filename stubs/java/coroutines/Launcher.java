// Stand-in for kotlinx's compiled launch$default under a second name; scope.Launcher does the work,
// and the job comes back under the name the callers store it as.
package coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import xa.o1_2;

public final class Launcher extends scope.Launcher {
	public static o1_2 launch(CoroutineScope coroutineScope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
		return new o1_2(scope.Launcher.launch(coroutineScope, context, start, block, mask));
	}
}
