// Stand-in for the media player library's utilities under its compiled name: a_3 describes the device.
package d5;

import android.os.Build;

public final class m0_2 {
	public static final String a_3 = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

	private m0_2() {
	}
}
