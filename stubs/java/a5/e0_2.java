// Stand-in for the media player library's media item source under its compiled name: a the URI.
package a5;

import android.net.Uri;
import java.util.List;

public final class e0_2 {
	public final Uri a;
	public final String mimeType;

	/**
	 * Only the URI and MIME type are kept; the library keeps every argument.
	 */
	public e0_2(Uri uri, String mimeType, Object drmConfiguration, List<?> streamKeys, List<?> subtitles, long imageDurationMs) {
		a = uri;
		this.mimeType = mimeType;
	}
}
