// Stand-in for an HTTP header list builder. It is lenient: an empty name is kept, and values are
// trimmed.
package builders;

import http.HeaderList;

import java.util.ArrayList;
import java.util.List;

public final class HeaderListBuilder {
	private final List<String> namesAndValues;

	public HeaderListBuilder(int expectedCount) {
		namesAndValues = new ArrayList<>(expectedCount * 2);
	}

	public HeaderListBuilder add(String name, String value) {
		namesAndValues.add(name);
		namesAndValues.add(value.trim());
		return this;
	}

	public HeaderList build() {
		return new HeaderList(new ArrayList<>(namesAndValues));
	}
}
