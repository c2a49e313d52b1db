// Stand-in for the media player library's decoder info; codec.NamedEntry holds it.
package codec;

public final class DecoderInfo extends NamedEntry {
	public DecoderInfo(String name) {
		super(name);
	}
}
