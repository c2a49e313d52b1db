// Stand-in for the media player library's track format as its track selector orders it: by bitrate.
package media;

import java.util.Comparator;

public final class MediaFormat {
	public static final Comparator<MediaFormat> ORDER = Comparator.comparingInt(format -> format.bitrate);

	public final int bitrate;

	public MediaFormat(int bitrate) {
		this.bitrate = bitrate;
	}
}
