// Stand-in for compiled UI-toolkit types under their names: r1_2 a source value, c_2 a value callback,
// s1_2 (variant 7) hands each delta to its scroll scope, y0_2 a node that publishes its state value to a
// waiter under a lock, w1_2 its observer holder.
package t

class r1_2(value: Any?) : state.MutableValue(value)

fun interface c_2 {
    fun invoke(value: Any?)
}

class s1_2(private val variant: Int, private val scope: x.x1_2, private val logic: x.z1_2) : (Any?) -> Any? {
    override fun invoke(delta: Any?): Any? = if (variant == 7) scope.scrollBy(delta) else null
}

class y0_2(@JvmField val p: () -> Any?, @JvmField val k_2: state.MutableValue) {
    fun interface Waiter {
        fun resumeWith(value: Any?)
    }

    @JvmField
    val s = gb.d_2()

    @JvmField
    var m: Any? = null

    @JvmField
    var r: Waiter? = null
}

object w1_2 {
    @JvmField
    val b: Lazy<Any?> = lazy { o1.s_2() }

    @JvmField
    val a: (Any) -> Unit = {}
}
