// Stand-in for a UI toolkit's mutable state under its compiled name; state.MutableValue is one.
package c1;

public interface d1_2 extends e3_2 {
	void setValue(Object value);
}
