// Stand-in for a UI toolkit's list state under its compiled name: i scrolls it to an item.
package e0

class v_2 {
    @JvmField
    var firstVisibleItemIndex = 0

    companion object {
        @JvmStatic
        fun i(state: v_2, index: Int) {
            state.firstVisibleItemIndex = index
        }
    }
}
