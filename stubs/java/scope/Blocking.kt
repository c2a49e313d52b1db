// Stand-in for kotlinx's runBlocking as compiled Java callers call it, without its checked
// InterruptedException; hands on to kotlinx-coroutines.
@file:JvmName("Blocking")

package scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

fun <T> runBlocking(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(context, block)
