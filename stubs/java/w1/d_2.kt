// Stand-in for a UI toolkit's boxed packed value under its compiled name.
package w1

data class d_2(val packed: Long)
