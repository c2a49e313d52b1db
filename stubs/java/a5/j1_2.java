// Stand-in for the media player library's current tracks under its compiled name: a the groups.
package a5;

public class j1_2 {
	public final k9.g0_2<Object> a;

	public j1_2(k9.g0_2<Object> groups) {
		a = groups;
	}
}
