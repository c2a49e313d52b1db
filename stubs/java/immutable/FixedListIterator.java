// Stand-in for an immutable list library's list iterator under a readable name; k9.e0_2 holds it.
package immutable;

public final class FixedListIterator<E> extends k9.e0_2<E> {
	public FixedListIterator(FixedList<E> list, int index) {
		super(list, index);
	}
}
