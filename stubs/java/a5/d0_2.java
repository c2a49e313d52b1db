// Stand-in for the media player library's media item live configuration under its compiled name.
package a5;

public final class d0_2 {
	public d0_2(c0_2 builder) {
	}
}
