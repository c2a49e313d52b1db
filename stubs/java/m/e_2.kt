// Stand-in for a paging library's single runner under its compiled name: k_2 its guard.
package m

class e_2 {
    @JvmField
    val k_2 = b5.c_2()
}
