// Stand-in for the media player library's subtitle cue group under its compiled name; c is empty.
package c5;

import java.util.List;

public final class c_2 {
	public static final c_2 c = new c_2(List.of());

	public final List<Object> cues;

	public c_2(List<Object> cues) {
		this.cues = cues;
	}
}
