// Stand-in for a UI toolkit's mutable state (also c1.d1_2): one value, read and written from any thread.
// Each write of a different value counts in writes, which flows of state-reading blocks follow.
package state;

import java.util.Objects;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class MutableValue implements c1.d1_2 {
	public static final MutableStateFlow<Long> writes = StateFlowKt.MutableStateFlow(0L);

	private volatile Object value;

	public MutableValue(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		if (Objects.equals(this.value, value)) return;
		this.value = value;
		StateFlowKt.update(writes, count -> count + 1);
	}
}
