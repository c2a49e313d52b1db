// Stand-in for a UI toolkit's mutable long state under a readable name.
package state;

public class LongCell {
	private volatile long value;

	public LongCell(long value) {
		this.value = value;
	}

	public long get() {
		return value;
	}

	public void set(long value) {
		this.value = value;
	}
}
