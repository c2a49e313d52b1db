// Stand-in for a UI toolkit's mutable state (also c1.d1_2): one value, read and written from any thread.
package state;

public class MutableValue implements c1.d1_2 {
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
		this.value = value;
	}
}
