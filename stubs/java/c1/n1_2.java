// Stand-in for a UI toolkit's mutable state under its compiled name; state.MutableValue holds it.
package c1;

public class n1_2 extends state.MutableValue {
	public n1_2(Object value) {
		super(value);
	}
}
