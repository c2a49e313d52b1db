// Stand-in for the media player library's media item under a readable name.
package common;

public class MediaEntry {
	public final String mediaId;

	public MediaEntry(String mediaId) {
		this.mediaId = mediaId;
	}
}
