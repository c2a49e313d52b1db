// Stand-in for a UI toolkit's scroll orientation.
package gestures;

public enum Orientation {
	Vertical,
	Horizontal
}
