// Stand-in for a paging library's single-runner guard under its compiled name: l lets a job in when no
// active job holds it, h lets the holding job out.
package b5

import xa.a1_2

class c_2 {
    private var holder: a1_2? = null

    @Synchronized
    fun l(job: a1_2, continuation: Any?): Any? {
        if (holder?.isActive == true) return false
        holder = job
        return true
    }

    @Synchronized
    fun h(job: a1_2, continuation: Any?): Any? {
        if (holder === job) holder = null
        return Unit
    }
}
