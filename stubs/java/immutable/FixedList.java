// Stand-in for an immutable list library class under a readable name; k9.g0_2 holds it.
package immutable;

public final class FixedList<E> extends k9.g0_2<E> {
	public FixedList(Object[] elements) {
		super(elements);
	}

	@Override
	public FixedListIterator<E> listIterator(int index) {
		return new FixedListIterator<>(this, index);
	}
}
