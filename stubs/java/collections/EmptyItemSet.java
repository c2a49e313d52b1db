// Stand-in for Kotlin's empty set singleton, whose class is internal to kotlin-stdlib.
package collections;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public class EmptyItemSet extends AbstractSet<Object> implements Serializable {
	public static final EmptyItemSet INSTANCE = new EmptyItemSet();

	protected EmptyItemSet() {
	}

	@Override
	public Iterator<Object> iterator() {
		return Collections.emptyIterator();
	}

	@Override
	public int size() {
		return 0;
	}
}
