// Stand-in for the media player library's failure to query the device's decoders.
package codec;

public final class DecoderQueryException extends Exception {
	public DecoderQueryException(Throwable cause) {
		super(cause);
	}
}
