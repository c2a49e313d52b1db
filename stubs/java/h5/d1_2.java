// Stand-in for the media player library's playback info under its compiled name: the playback state,
// p sleeping for offload, b the loading period, q the buffered position, r the buffered duration, s
// the position. a() and c(period) copy it.
package h5;

public final class d1_2 {
	public final int playbackState;
	public final boolean p;
	public final Object b;
	public long q;
	public long r;
	public long s;

	public d1_2(int playbackState, boolean sleepingForOffload, Object loadingPeriod, long positionUs) {
		this.playbackState = playbackState;
		p = sleepingForOffload;
		b = loadingPeriod;
		s = positionUs;
	}

	/** A copy that is no longer sleeping for offload. */
	public d1_2 a() {
		return copy(playbackState, false, b);
	}

	/** A copy with another loading period. */
	public d1_2 c(Object loadingPeriod) {
		return copy(playbackState, p, loadingPeriod);
	}

	d1_2 copy(int state, boolean sleepingForOffload, Object loadingPeriod) {
		d1_2 info = new d1_2(state, sleepingForOffload, loadingPeriod, s);
		info.q = q;
		info.r = r;
		return info;
	}
}
