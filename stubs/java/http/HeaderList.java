// Stand-in for an HTTP header list: name/value pairs in the order they were read.
package http;

import java.util.List;

public final class HeaderList {
	private final List<String> namesAndValues;

	public HeaderList(List<String> namesAndValues) {
		this.namesAndValues = namesAndValues;
	}

	public int size() {
		return namesAndValues.size() / 2;
	}

	public String name(int index) {
		return namesAndValues.get(index * 2);
	}

	public String value(int index) {
		return namesAndValues.get(index * 2 + 1);
	}
}
