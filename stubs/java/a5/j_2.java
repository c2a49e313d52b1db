// Stand-in for the media player library's base player under its compiled name: j its window.
package a5;

public abstract class j_2 {
	public final b1_2 j = new b1_2();
}
