// Stand-in for a UI toolkit's mutable long state under its compiled name: g reads, h writes.
package c1;

public final class l1_2 {
	private volatile long value;

	public l1_2(long value) {
		this.value = value;
	}

	public long g() {
		return value;
	}

	public void h(long value) {
		this.value = value;
	}
}
