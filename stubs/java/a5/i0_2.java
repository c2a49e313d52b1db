// Stand-in for the media player library's library info under its compiled name: a the registered
// modules, b their names.
package a5;

import java.util.HashSet;

public final class i0_2 {
	public static final HashSet<String> a = new HashSet<>();
	public static String b = "media3.common, media3.exoplayer";

	static {
		a.add("media3.common");
		a.add("media3.exoplayer");
	}

	private i0_2() {
	}
}
