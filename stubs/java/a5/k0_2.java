// Stand-in for the media player library's media metadata under its compiled name; B is empty.
package a5;

public final class k0_2 {
	public static final k0_2 B = new k0_2(new j0_2());

	public final CharSequence title;
	public final CharSequence description;

	/**
	 * Only title and description are kept; the library copies every builder field.
	 */
	public k0_2(j0_2 builder) {
		title = builder.a;
		description = builder.e;
	}
}
