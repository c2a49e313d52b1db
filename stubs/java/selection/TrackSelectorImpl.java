// Stand-in for the media player library's track selector under a readable name: it holds the
// selection parameters.
package selection;

public class TrackSelectorImpl {
	private volatile u5.k parameters = u5.k.DEFAULT;

	public SelectorParameters getParameters() {
		u5.k current = parameters;
		return current instanceof SelectorParameters ? (SelectorParameters) current : new SelectorParameters(new u5.j_2(current));
	}

	public void setParameters(SelectorParameters parameters) {
		this.parameters = parameters;
	}

	protected u5.k current() {
		return parameters;
	}

	protected void set(u5.k parameters) {
		this.parameters = parameters;
	}
}
