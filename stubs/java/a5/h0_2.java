// Stand-in for the media player library's media item under its compiled name: b where it plays from.
package a5;

public final class h0_2 extends common.MediaEntry {
	public final e0_2 b;
	public final k0_2 metadata;

	/**
	 * Clipping, live and request arguments are dropped here; the library keeps them.
	 */
	public h0_2(String mediaId, b0_2 clipping, e0_2 localConfiguration, d0_2 live, k0_2 metadata, f0_2 request) {
		super(mediaId);
		b = localConfiguration;
		this.metadata = metadata;
	}
}
