// Stand-in for a UI toolkit's mutableStateOf and snapshotFlow under their compiled names.
package c1;

public final class u_2 {
	private u_2() {
	}

	public static n1_2 A(Object value) {
		return new n1_2(value);
	}

	public static SnapshotFlow H(kotlin.jvm.functions.Function0<?> block) {
		return new SnapshotFlow(block);
	}
}
