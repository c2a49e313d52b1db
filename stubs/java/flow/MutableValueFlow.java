// Stand-in for kotlinx's MutableStateFlow under a second name; MutableStateStream does the work.
package flow;

import kotlinx.coroutines.flow.MutableStateFlow;

public class MutableValueFlow<T> extends MutableStateStream<T> {
	public MutableValueFlow(MutableStateFlow<T> flow) {
		super(flow);
	}
}
