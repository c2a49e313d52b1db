// Stand-in for the media player library's video size.
package common;

public final class VideoDimensions {
	public final int width;
	public final int height;

	public VideoDimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
