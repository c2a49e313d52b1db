// Stand-in for the media player library's media item request metadata under its compiled name; a is empty.
package a5;

public final class f0_2 {
	public static final f0_2 a = new f0_2();
}
