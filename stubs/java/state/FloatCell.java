// Stand-in for a UI toolkit's mutable float state under a readable name.
package state;

public class FloatCell {
	private volatile float value;

	public FloatCell(float value) {
		this.value = value;
	}

	public float get() {
		return value;
	}

	public void set(float value) {
		this.value = value;
	}
}
