// Stand-in for kotlinx's MutableStateFlow factory under a second name.
package flow;

import kotlinx.coroutines.flow.StateFlowKt;

public final class ValueFlows {
	private ValueFlows() {
	}

	public static <T> MutableValueFlow<T> create(T value) {
		return new MutableValueFlow<>(StateFlowKt.MutableStateFlow(value));
	}
}
