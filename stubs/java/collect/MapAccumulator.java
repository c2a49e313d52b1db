// Stand-in for Kotlin's map builder behind buildSet: an insertion-ordered map that build() freezes.
package collect;

import java.util.LinkedHashMap;

public final class MapAccumulator {
	final LinkedHashMap<Object, Boolean> map = new LinkedHashMap<>();
	boolean frozen;
	/** The number of entries. */
	public int length;

	public MapAccumulator build() {
		frozen = true;
		return this;
	}

	boolean put(Object key) {
		if (frozen) throw new UnsupportedOperationException("built already");
		boolean added = map.put(key, Boolean.TRUE) == null;
		length = map.size();
		return added;
	}
}
