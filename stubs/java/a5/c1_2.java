// Stand-in for the media player library's timeline under its compiled name: one window per media item.
package a5;

import java.util.List;

public final class c1_2 {
	private final List<h0_2> items;

	public c1_2(List<h0_2> items) {
		this.items = items;
	}

	/** isEmpty */
	public boolean p() {
		return items.isEmpty();
	}

	/** getWindow: fills the window for the item at index. */
	public b1_2 m(int index, b1_2 window, long defaultPositionProjectionUs) {
		// Sets only the window's media item, unlike the library, which fills the whole window.
		window.c = items.get(index);
		return window;
	}
}
