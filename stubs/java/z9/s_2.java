// Stand-in for Kotlin's empty set under its compiled name; collections.EmptyItemSet holds it.
package z9;

public final class s_2 extends collections.EmptyItemSet {
	public static final s_2 j = new s_2();

	private s_2() {
	}
}
