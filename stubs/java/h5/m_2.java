// Stand-in for the media player library's player builder under its compiled name: E marks it used;
// e, f and d supply the track selector, load control and media source factory; j the audio
// attributes, k whether to handle audio focus, n audio becoming noisy, l the wake mode, m whether it
// was set, u and t the seek increments, p the renderer mode.
package h5;

import android.content.Context;
import java.util.function.Supplier;

public final class m_2 {
	public final Context context;
	public final d5.v_2 renderersFactory;
	public boolean E;
	public Supplier<Object> e;
	public Supplier<Object> f;
	public Supplier<Object> d;
	public a5.h j;
	public boolean k;
	public boolean n;
	public int l;
	public boolean m;
	public long u;
	public long t;
	public int p;

	public m_2(Context context, d5.v_2 renderersFactory) {
		this.context = context;
		this.renderersFactory = renderersFactory;
	}
}
