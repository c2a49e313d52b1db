// Stand-in for a UI toolkit's offset operators: two floats packed in a long, x in the high 32 bits
// and y in the low 32.
package geometry;

public final class OffsetMath {
	private OffsetMath() {
	}

	static float x(long offset) {
		return Float.intBitsToFloat((int) (offset >> 32));
	}

	static float y(long offset) {
		return Float.intBitsToFloat((int) offset);
	}

	static long pack(float x, float y) {
		return (long) Float.floatToRawIntBits(x) << 32 | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
	}

	public static long plus(long a, long b) {
		return pack(x(a) + x(b), y(a) + y(b));
	}

	public static long minus(long a, long b) {
		return pack(x(a) - x(b), y(a) - y(b));
	}

	public static long times(long offset, float factor) {
		return pack(x(offset) * factor, y(offset) * factor);
	}

	public static float distance(long offset) {
		return (float) Math.sqrt(x(offset) * x(offset) + y(offset) * y(offset));
	}
}
