// Stand-in for the media player library's parameters builder under a readable name; u5.j_2 holds it.
package selection;

public final class SelectorParametersBuilder extends u5.j_2 {
	public SelectorParametersBuilder(SelectorParameters parameters) {
		super(parameters);
	}
}
