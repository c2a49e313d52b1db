// Stand-in for the media player library's renderers factory under its compiled name: e the decoder
// selector, b whether decoders may fall back, a the extension renderer mode.
package d5;

import android.content.Context;
import codec.DecoderSelector;

public final class v_2 {
	public DecoderSelector e;
	public boolean b;
	public int a;

	/**
	 * The context is ignored here; DefaultRenderersFactory keeps it for building renderers.
	 */
	public v_2(Context context) {
	}
}
