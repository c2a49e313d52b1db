// Stand-in for a UI toolkit's mutableStateOf under its compiled name.
package c1;

public final class u_2 {
	private u_2() {
	}

	public static n1_2 A(Object value) {
		return new n1_2(value);
	}
}
