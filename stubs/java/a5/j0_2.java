// Stand-in for the media player library's metadata builder under its compiled name: a title, e description.
package a5;

public final class j0_2 {
	public CharSequence a;
	public CharSequence e;
}
