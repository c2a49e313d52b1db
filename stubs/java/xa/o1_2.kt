// Stand-in for the job a kotlinx launch returns, under the name the code uses; hands on to the job.
// It is also the job type a1_2 that compiled code joins.
package xa

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class o1_2(job: Job) : h1_2, a1_2, Job by job {
    override fun d(cause: CancellationException?) = cancel(cause)
}
