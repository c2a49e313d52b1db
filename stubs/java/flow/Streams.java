// Stand-in for kotlinx's flow factories as compiled callers call them; hands on to kotlinx-coroutines.
package flow;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlowKt;

public final class Streams {
	private Streams() {
	}

	public static <T> MutableStateStream<T> mutableState(T value) {
		return new MutableStateStream<>(StateFlowKt.MutableStateFlow(value));
	}

	/** A null overflow means the default, suspending the sender. */
	public static <T> MutableSharedStream<T> mutableShared(int replay, int extraBufferCapacity, BufferOverflow overflow) {
		return new MutableSharedStream<>(SharedFlowKt.MutableSharedFlow(replay, extraBufferCapacity, overflow != null ? overflow : BufferOverflow.SUSPEND));
	}

	/** The flow as a state shared in scope, holding initial until the flow gives a value. */
	public static <T> ReadOnlyStateStream<T> toState(Flow<? extends T> flow, CoroutineScope scope, SharingStarted started, T initial) {
		return new ReadOnlyStateStream<>(FlowKt.stateIn(flow, scope, started, initial));
	}
}
