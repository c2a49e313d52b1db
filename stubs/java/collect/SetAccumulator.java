// Stand-in for Kotlin's set builder behind buildSet: a set on a MapAccumulator.
package collect;

import java.util.AbstractSet;
import java.util.Iterator;

public final class SetAccumulator extends AbstractSet<Object> {
	public static final SetAccumulator EMPTY = new SetAccumulator(new MapAccumulator().build());

	public final MapAccumulator backing;

	public SetAccumulator(MapAccumulator backing) {
		this.backing = backing;
	}

	@Override
	public boolean add(Object element) {
		return backing.put(element);
	}

	@Override
	public Iterator<Object> iterator() {
		// Removal always throws here; Kotlin's set builder allows it until it is built.
		return java.util.Collections.unmodifiableSet(backing.map.keySet()).iterator();
	}

	@Override
	public int size() {
		return backing.length;
	}
}
