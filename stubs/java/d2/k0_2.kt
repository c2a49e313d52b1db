// Stand-in for a compiled state-reading block: variant 15 reads the source's value.
package d2

class k0_2(private val variant: Int, private val source: Any?) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        15 -> (source as t.r1_2).value
        else -> throw IllegalArgumentException("no block for variant $variant")
    }
}
