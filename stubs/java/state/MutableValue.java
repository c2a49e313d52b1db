// Stand-in for a UI toolkit's mutable state: one value, read and written from any thread.
package state;

public class MutableValue {
	private volatile Object value;

	public MutableValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
