// Stand-in for the media player library's track selector candidate: a track's format and index.
package track;

import media.MediaFormat;

public final class TrackCandidate {
	public final MediaFormat format;
	public final int index;

	public TrackCandidate(MediaFormat format, int index) {
		this.format = format;
		this.index = index;
	}
}
