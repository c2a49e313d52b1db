// Stand-in for the media player library's media source factory under its compiled name.
package r5;

public final class p_2 {
	public final t0.l_2 dataSourceFactory;
	public final z5.l_2 extractorsFactory;

	public p_2(t0.l_2 dataSourceFactory, z5.l_2 extractorsFactory) {
		this.dataSourceFactory = dataSourceFactory;
		this.extractorsFactory = extractorsFactory;
	}
}
