// Stand-in for the media player library's audio attributes under its compiled name.
package a5;

public final class h {
	public final int contentType;
	public final int usage;

	public h(int contentType, int usage) {
		this.contentType = contentType;
		this.usage = usage;
	}
}
