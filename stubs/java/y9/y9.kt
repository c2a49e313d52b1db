// Stand-in for Kotlin's Unit holder and a lazy value, under their compiled names.
package y9

object a0_2 {
    @JvmField
    val a: Unit = Unit
}

/** A lazily made value. */
class g_2(initializer: () -> Any?) {
    private val lazyValue by lazy(initializer)

    fun getValue(): Any? = lazyValue
}
