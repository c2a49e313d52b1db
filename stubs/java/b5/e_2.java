// Stand-in for a compiled supplier lambda: it supplies the object it was made with.
package b5;

import java.util.function.Supplier;

public final class e_2 implements Supplier<Object> {
	private final Object value;

	public e_2(int variant, Object value) {
		this.value = value;
	}

	@Override
	public Object get() {
		return value;
	}
}
