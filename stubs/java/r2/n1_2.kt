// Stand-in for a UI toolkit's flag that apply notifications were sent, under its compiled name.
package r2

import java.util.concurrent.atomic.AtomicBoolean

object n1_2 {
    @JvmField
    val b = AtomicBoolean()
}
