// Stand-in for a UI toolkit's focus requester under its compiled name: a requests focus, which fails
// while its target is not attached.
package v1

class y_2(@JvmField var attached: Boolean = true) {
    @JvmField
    var focusCount = 0

    fun a() {
        check(attached) { "focus target is not attached" }
        focusCount++
    }
}
