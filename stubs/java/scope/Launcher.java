// Stand-in for kotlinx's compiled launch$default; hands on to kotlinx-coroutines. The body gets its
// receiver as compiled code expects it (xa.y_2.over the coroutine).
package scope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public class Launcher {
	/** Mask bit 0 marks the context as defaulted, bit 1 the start. */
	public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
		if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
		if ((mask & 2) != 0) start = CoroutineStart.DEFAULT;
		return BuildersKt.launch(scope, context, start, (receiver, continuation) -> block.invoke(xa.y_2.over(receiver), continuation));
	}
}
