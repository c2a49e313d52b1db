// Stand-in for an immutable list library class under its compiled name: a fixed list of elements.
package k9;

import java.util.AbstractList;
import java.util.RandomAccess;

public class g0_2<E> extends AbstractList<E> implements RandomAccess {
	private final Object[] elements;

	protected g0_2(Object[] elements) {
		this.elements = elements.clone();
	}

	/** copyOf */
	public static <E> g0_2<E> l(E[] elements) {
		return new immutable.FixedList<>(elements);
	}

	/** of */
	public static <E> g0_2<E> o(E element) {
		return new immutable.FixedList<>(new Object[] {element});
	}

	@Override
	@SuppressWarnings("unchecked")
	public E get(int index) {
		return (E) elements[index];
	}

	@Override
	public int size() {
		return elements.length;
	}

	@Override
	public e0_2<E> listIterator(int index) {
		return new e0_2<>(this, index);
	}
}
