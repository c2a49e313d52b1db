// Stand-in for the lifecycle library's view-model scope type under its compiled name.
package z4;

import kotlinx.coroutines.CoroutineScope;

public interface a_2 extends CoroutineScope {
}
