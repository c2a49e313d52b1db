// Stand-in for a UI toolkit's state under its compiled name.
package c1;

public interface e3_2 {
	Object getValue();
}
