// Stand-in for a UI toolkit's mutable float state under its compiled name; state.FloatCell holds it.
package c1;

public final class j1_2 extends state.FloatCell {
	public j1_2(float value) {
		super(value);
	}

	public float g() {
		return get();
	}

	public void h(float value) {
		set(value);
	}
}
