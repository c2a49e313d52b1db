// Stand-in for kotlinx's read-only StateFlow view under a second name; ReadOnlyStateStream does the work.
package flow;

public class ReadOnlyValueFlow<T> extends ReadOnlyStateStream<T> {
	public ReadOnlyValueFlow(MutableValueFlow<T> flow) {
		super(flow);
	}
}
