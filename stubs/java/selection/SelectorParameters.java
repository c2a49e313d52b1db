// Stand-in for the media player library's track selection parameters under a readable name; u5.k holds it.
package selection;

public final class SelectorParameters extends u5.k {
	public SelectorParameters(u5.j_2 builder) {
		super(builder);
	}
}
