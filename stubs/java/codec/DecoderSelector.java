// Stand-in for the media player library's decoder selector: the decoders to try for a MIME type, in order.
package codec;

import java.util.List;

public interface DecoderSelector {
	List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws DecoderQueryException;
}
