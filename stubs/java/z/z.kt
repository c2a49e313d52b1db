// Stand-in for a UI toolkit's interaction source under its compiled names: m_2.a emits an interaction (on
// a continuation passed by hand), n_2 and j_2 a focus and its end.
package z

class m_2 {
    @JvmField
    val emitted = mutableListOf<Any>()

    /**
     * Ignores the continuation and only records the interaction, unlike the toolkit's emit, which
     * delivers it to collectors.
     */
    fun a(interaction: Any, continuation: Any?): Any? = synchronized(emitted) { emitted.add(interaction) }
}

class n_2

class j_2(@JvmField val focus: n_2)
