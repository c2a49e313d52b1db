// Stand-in for kotlinx's flow factories as compiled callers call them; hands on to kotlinx-coroutines.
package flow;

import kotlinx.coroutines.flow.StateFlowKt;

public final class Streams {
	private Streams() {
	}

	public static <T> MutableStateStream<T> mutableState(T value) {
		return new MutableStateStream<>(StateFlowKt.MutableStateFlow(value));
	}
}
