// Stand-in for the media player library's data source factory under its compiled name.
package t0;

import android.content.Context;

public final class l_2 {
	public final Context context;
	public final f5.m_2 httpFactory;

	public l_2(Context context, f5.m_2 httpFactory) {
		this.context = context;
		this.httpFactory = httpFactory;
	}
}
