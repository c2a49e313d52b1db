// Stand-in for a UI toolkit's snapshot system under its compiled names: m_2.c its lock, m_2.j the global
// snapshot with its pending changes h_2, m_2.a() applies them; s_2.d runs a block that reads state.
package o1

object m_2 {
    @JvmField
    val c = Any()

    @JvmField
    val j = GlobalSnapshot()

    /** Applies the pending changes and starts the next snapshot. */
    @JvmStatic
    fun a() = synchronized(c) {
        j.h_2 = null
        j.id++
    }

    class GlobalSnapshot {
        @JvmField
        var h_2: Changes? = null

        @JvmField
        var id = 0
    }

    class Changes(private val changed: Set<Any>) {
        fun h() = changed.isNotEmpty()
    }
}

/** Observes the state reads of a block; here it runs the block. */
class s_2 {
    fun d(scope: Any?, onChanged: Any?, block: Any?) {
        (block as () -> Any?).invoke()
    }
}
