// Stand-in for a compiled task lambda: variant 11 releases an analytics collector's listeners.
package androidx.lifecycle;

public final class c0_2 implements Runnable {
	private final int variant;
	private final Object target;

	public c0_2(int variant, Object target) {
		this.variant = variant;
		this.target = target;
	}

	@Override
	public void run() {
		if (variant == 11) ((i5.f_2) target).o.d();
	}
}
