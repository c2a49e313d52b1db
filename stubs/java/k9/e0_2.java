// Stand-in for an immutable list library's list iterator under its compiled name: it cannot change the list.
package k9;

import java.util.ListIterator;

public class e0_2<E> implements ListIterator<E> {
	private final g0_2<E> list;
	private int next;

	public e0_2(g0_2<E> list, int index) {
		this.list = list;
		this.next = index;
	}

	@Override
	public boolean hasNext() {
		return next < list.size();
	}

	@Override
	public E next() {
		if (!hasNext()) throw new java.util.NoSuchElementException();
		return list.get(next++);
	}

	@Override
	public boolean hasPrevious() {
		return next > 0;
	}

	@Override
	public E previous() {
		if (!hasPrevious()) throw new java.util.NoSuchElementException();
		return list.get(--next);
	}

	@Override
	public int nextIndex() {
		return next;
	}

	@Override
	public int previousIndex() {
		return next - 1;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void set(E element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void add(E element) {
		throw new UnsupportedOperationException();
	}
}
