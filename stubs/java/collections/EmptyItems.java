// Stand-in for Kotlin's empty list singleton, whose class is internal to kotlin-stdlib.
package collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Deserializing makes a new instance here; Kotlin's EmptyList resolves to its singleton.
 */
public class EmptyItems extends AbstractList<Object> implements RandomAccess, Serializable {
	public static final EmptyItems INSTANCE = new EmptyItems();

	protected EmptyItems() {
	}

	@Override
	public Object get(int index) {
		throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
	}

	@Override
	public int size() {
		return 0;
	}
}
