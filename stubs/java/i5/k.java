// Stand-in for the media player library's player id under its compiled name: c is unset, a its name.
package i5;

public final class k {
	public static final k c = new k("");

	public final String a;

	public k(String name) {
		a = name;
	}
}
