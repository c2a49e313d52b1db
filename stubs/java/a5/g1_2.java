// Stand-in for the media player library's track selection helpers under its compiled name.
package a5;

import com.google.common.collect.ImmutableList;
import java.util.Locale;

public final class g1_2 {
	private g1_2() {
	}

	/** The language codes, trimmed and lower-cased. */
	public static ImmutableList<String> e(String[] languages) {
		String[] normalized = new String[languages.length];
		for (int i = 0; i < languages.length; i++) normalized[i] = languages[i].trim().toLowerCase(Locale.ROOT);
		return ImmutableList.copyOf(normalized);
	}
}
