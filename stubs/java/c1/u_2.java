// Stand-in for a UI toolkit's snapshotFlow under its compiled name.
package c1;

public final class u_2 {
	private u_2() {
	}

	public static SnapshotFlow H(kotlin.jvm.functions.Function0<?> block) {
		return new SnapshotFlow(block);
	}
}
