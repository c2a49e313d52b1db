// Stand-in for the media player library's current tracks under its compiled name: a the groups.
package a5;

import com.google.common.collect.ImmutableList;

public class j1_2 {
	public final ImmutableList<Object> a;

	public j1_2(ImmutableList<Object> groups) {
		a = groups;
	}
}
