// Stand-in for a UI toolkit's mutableStateOf.
package state;

public final class ValueStates {
	private ValueStates() {
	}

	public static MutableValue mutableValueOf(Object value) {
		return new MutableValue(value);
	}
}
