// Stand-in for Kotlin's empty list under its compiled name; collections.EmptyItems holds it.
package z9;

public final class q_2 extends collections.EmptyItems {
	public static final q_2 j = new q_2();

	private q_2() {
	}
}
