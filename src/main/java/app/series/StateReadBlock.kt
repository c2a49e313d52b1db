/*
 * The variant is not checked at construction; any value but 4 throws IllegalArgumentException only
 * when the block is invoked. Each invoke reads the value again.
 */
package app.series

/** A state-reading block, picked by variant: 4 reads the state's value. */
class StateReadBlock(private val state: c1.e3_2, private val variant: Int) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        4 -> state.value
        else -> throw IllegalArgumentException("no block for variant $variant")
    }
}
