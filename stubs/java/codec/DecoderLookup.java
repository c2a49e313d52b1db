// Stand-in for the media player library's decoder lookup; hands on to Android's MediaCodecList.
package codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import java.util.ArrayList;
import java.util.List;

public final class DecoderLookup {
	private DecoderLookup() {
	}

	/** The device's decoders for the MIME type, in the order the device lists them. */
	public static List<DecoderInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws DecoderQueryException {
		List<DecoderInfo> decoders = new ArrayList<>();
		try {
			// Every call queries the device's codec list anew here; the library's MediaCodecUtil
			// caches the decoders it finds for each query.
			for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
				if (info.isEncoder()) continue;
				for (String type : info.getSupportedTypes()) {
					if (!type.equalsIgnoreCase(mimeType)) continue;
					MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
					if (secure && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)) continue;
					if (tunneling && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback)) continue;
					decoders.add(new DecoderInfo(info.getName()));
				}
			}
		} catch (RuntimeException e) {
			throw new DecoderQueryException(e);
		}
		return decoders;
	}
}
