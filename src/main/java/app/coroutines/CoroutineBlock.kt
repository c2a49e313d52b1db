/*
 * Runs one of several coroutine bodies as a resumable state machine, chosen by caseIndex. invoke
 * copies the instance through create and starts the copy with invokeSuspend. Each later resumption
 * re-enters invokeSuspend, which branches on caseIndex and then on label. Before each call that
 * may suspend, a body sets label to its next step, saves any local it needs afterwards in subject,
 * block or scope, and returns COROUTINE_SUSPENDED if the callee did. The three Any? slots are cast
 * to different types per body, so a caseIndex must be paired with slot contents of exactly the
 * types its branch casts them to.
 */
package app.coroutines

import c1.e3_2
import app.series.ScrollMutation
import app.series.StateReadBlock
import coroutines.SuspendLambda
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Several suspend lambda bodies in one class: [caseIndex] picks the body that runs and
 * [label] is the point it resumes from.
 */
class CoroutineBlock : SuspendLambda, (Any?, Any?) -> Any? {

    /**
     * Resume point of the running body. It is 0 on first entry and is set to 1 (or 2, 3, 4 in the
     * longer bodies) just before a call that may suspend, so the next invokeSuspend continues
     * after that call. A value a body has no branch for throws IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed per instance and copied by create. The typed constructors hard-wire 12, 4, 13, 2 and
     * 0. A value with no case of its own in invokeSuspend, such as 13, runs the else body.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Per-body input whose type depends on caseIndex. Case 4 also overwrites it with its owner so
     * the owner survives a suspension.
     */
    @JvmField
    var subject: Any? = null

    /**
     * Usually the lambda or object a body calls. Case 2 replaces it with its channel iterator so
     * the loop can continue after resuming.
     */
    @JvmField
    var block: Any? = null

    /**
     * Holds the argument given to invoke for the cases that take one. Several bodies also reuse it
     * across a suspension: case 4 keeps its job here, case 2 its channel, and case 1 first the job
     * and then a caught failure.
     */
    @JvmField
    var scope: Any? = null

    /**
     * Generic form used by create for cases 1, 3, 7, 8, 10 and 11, which then set scope from the
     * invoke argument, and by case 9 to build its case-8 block. Each constructor passes 2 to the
     * superclass, matching the two parameters of invoke.
     */
    constructor(
        subject: Any?,
        block: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.subject = subject
        this.block = block
    }

    /**
     * Used for cases 5, 6 and 9, whose scope is fixed at construction, so create copies it instead
     * of taking the invoke argument.
     */
    constructor(
        scope: Any?,
        subject: Any?,
        block: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.scope = scope
        this.subject = subject
        this.block = block
    }

    /**
     * Case 12. The receiver sits in scope from the start, and create ignores the invoke argument.
     */
    constructor(
        block: (Any?, Any?, Any?) -> Any?,
        scope: x.f1_2,
        subject: k2.y_2,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.caseIndex = 12
        this.block = block
        this.scope = scope
        this.subject = subject
    }

    /**
     * Case 4 only needs its owner, which is kept in block.
     */
    constructor(
        block: t.y0_2,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.caseIndex = 4
        this.block = block
    }

    /**
     * Case 13, which is served by the else branches of invokeSuspend and create.
     */
    constructor(
        subject: xa.a1_2,
        block: (Any?, Any?) -> Any?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.caseIndex = 13
        this.subject = subject
        this.block = block
    }

    /**
     * Case 2, whose channel arrives as subject.
     */
    constructor(
        subject: za.h,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.caseIndex = 2
        this.subject = subject
    }

    /**
     * Case 0. scope is filled in by create from the invoke argument.
     */
    constructor(
        subject: za.h,
        block: (Any?, Any?) -> Any?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.caseIndex = 0
        this.subject = subject
        this.block = block
    }

    /**
     * Steps the body chosen by caseIndex from the point stored in label. It returns
     * COROUTINE_SUSPENDED when a callee suspends, and Unit or a thrown exception when the body
     * ends. On resumption, result carries the callee's outcome, and each resume branch passes it
     * to w1.f_2.s before using it.
     */
    public override fun invokeSuspend(
        result: Any?
    ): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (caseIndex) {
            // Case 7 wraps subject in a StateReadBlock with 4 and passes it through c1.u_2.H. It
            // then calls c on the result with an ab.d_2 built from 9, block and the invoke scope,
            // and the body ends when that call does.
            7 -> {
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        val coroutineScope = scope as xa.y_2
                        val job = c1.u_2.H(
                            StateReadBlock(
                                subject as e3_2,
                                4
                            )
                        )
                        val lazy = ab.d_2(
                            9,
                            block as t.c_2,
                            coroutineScope,
                            false
                        )
                        // Set before the call so that, if the call suspends, the resumption lands
                        // in branch 1; the other bodies follow the same pattern.
                        label = 1
                        if (job.c(
                                lazy,
                                this
                            ) === coroutine_suspended
                        )
                            return coroutine_suspended
                    }

                    1 -> {
                        w1.f_2.s(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit

            }

            // Case 9 builds a case-8 CoroutineBlock around the same receiver and block. It passes
            // that to ScrollMutation together with subject and the receiver's c and b, and then
            // hands the result to xa.a0_2.h.
            9 -> {
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        val receiver = scope as x.l_2
                        val eventsChannel = receiver.c
                        val channel = receiver.b
                        val diffState = subject as v.g1_2
                        // A null completion is enough here: invoke runs a copy made by create, so
                        // this block gets a real completion only when it is invoked.
                        val map_action = CoroutineBlock(
                            receiver,
                            block as (Any?, Any?) -> Any?,
                            null,
                            8
                        )
                        val result = ScrollMutation(
                            diffState,
                            eventsChannel,
                            map_action,
                            channel,
                            null
                        )
                        label = 1
                        if (xa.a0_2.h(
                                result,
                                this
                            ) === coroutine_suspended
                        )
                            return coroutine_suspended
                    }

                    1 -> {
                        w1.f_2.s(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")

                }
                return Unit
            }

            // Case 10 combines the invoke scope and block into t.s1_2 with 7, then passes it to
            // subject's invoke along with this continuation.
            10 -> {
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        val receiver = block as x.z1_2
                        val state = t.s1_2(
                            7,
                            scope as x.x1_2,
                            receiver
                        )
                        label = 1
                        if ((subject as x.h0_2).invoke(
                                state,
                                this
                            ) === coroutine_suspended
                        )
                            return coroutine_suspended
                    }

                    1 -> {
                        w1.f_2.s(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Case 11 assigns the invoke scope to holder.k_2 before block runs, so block already
            // sees that value when it is called with holder.l.
            11 -> {
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        val receiver = scope as x.g1_2
                        val holder = subject as x.z1_2
                        holder.k_2 = receiver
                        label = 1
                        if ((block as (Any?, Any?) -> Any?).invoke(
                                holder.l,
                                this
                            )
                            === coroutine_suspended
                        )
                            return coroutine_suspended
                    }

                    1 -> {
                        w1.f_2.s(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit

            }

            // Case 12 calls the three-argument block with the scope given at construction,
            // subject's c passed through w1.d_2, and this continuation.
            12 -> {
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        val block = block as (Any?, Any?, Any?) -> Any?
                        val receiver = scope as x.f1_2
                        val v = (subject as k2.y_2).c
                        label = 1
                        if ((block)
                                .invoke(receiver, w1.d_2(v), this)
                            === coroutine_suspended
                        )
                            return coroutine_suspended
                    }

                    1 -> {
                        w1.f_2.s(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit

            }

            // Case 8 raises subject's d flag for as long as block runs. It is set true before the
            // call and reset to false on normal end, or on any exception from the call or its
            // resumption, which is then rethrown. The flag stays true while the body is suspended.
            8 -> {
                // Read outside the when, so the label-0 path, the label-1 path and the final reset
                // all use the same state object.
                val activeState = (subject as x.l_2).d
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        val receiver = scope as x.g1_2
                        activeState.setValue(true)
                        try {
                            label = 1
                            if ((block as (Any?, Any?) -> Any?).invoke(
                                    receiver,
                                    this)
                                === coroutine_suspended)
                                return coroutine_suspended
                        } catch (e: Throwable) {
                            activeState.setValue(false)
                            throw e
                        }
                    }

                    1 -> {
                        try {
                            w1.f_2.s(result)
                        } catch (e: Throwable) {
                            activeState.setValue(false)
                            throw e
                        }
                    }

                    else -> throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine")
                }
                activeState.setValue(false)
                return Unit

            }

            // Case 0 wraps the invoke scope and subject channel in a ChannelScope, then runs block
            // with it as receiver.
            0 -> {
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        val receiver = scope as xa.y_2
                        val channelScope =
                            ChannelScope(
                                receiver,
                                subject as za.h
                            )
                        label = 1
                        if ((block as (Any?, Any?) -> Any?).invoke(
                                channelScope,
                                this)
                            === coroutine_suspended)
                            return coroutine_suspended
                    }

                    1 -> {
                        w1.f_2.s(result)
                    }

                    else -> throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine")

                }
                return Unit

            }

            // Case 4 calls d on the object held by t.w1_2.b with owner, t.w1_2.a and owner.p. It
            // then waits on owner.s via d before publishing owner.k_2's value.
            4 -> {
                var owner = block as t.y0_2
                val job: gb.d_2
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        (t.w1_2.b.value as o1.s_2)
                            .d(
                            owner,
                            t.w1_2.a,
                            owner.p
                        )
                        // Locals do not survive a return of COROUTINE_SUSPENDED, so job and owner
                        // are parked in scope and subject and read back in branch 1.
                        job = owner.s
                        scope = job
                        subject = owner
                        label = 1
                        if ((job)
                                .d(this)
                            === coroutine_suspended)
                            return coroutine_suspended
                    }

                    1 -> {
                        owner = subject as t.y0_2
                        job = scope as gb.d_2
                        w1.f_2.s(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Copies owner.k_2's current value into owner.m and resumes owner.r with it. r is
                // then cleared, so a later run finds null and skips the resume. The finally calls
                // job.f(null) even if resuming throws.
                try {
                    owner.m =
                        owner.k_2.getValue()
                    owner.r?.resumeWith(
                        owner.k_2.getValue()
                    )
                    owner.r = null
                } finally {
                    job.f(null)
                }
                return Unit

            }

            // Cases 5 and 6 share one body and differ only in the static type subject is cast to,
            // which selects the overload of a on scope. Once a has returned or resumed normally,
            // block is disposed if it is not null. An exception from a skips the dispose.
            5, 6 -> {
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        label = 1
                        val emitted = if (caseIndex == 5) {
                            (scope as z.m_2).a(subject as z.n_2, this)
                        } else {
                            (scope as z.m_2).a(subject as z.j_2, this)
                        }
                        if (emitted
                            === coroutine_suspended)
                            return coroutine_suspended
                    }

                    1 -> {
                        w1.f_2.s(result)
                    }

                    else -> throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
                (block as xa.l0_2?)?.dispose()
                return Unit
            }

            2 -> {
                // Drains the channel; it is cancelled when the loop ends or fails.
                val channel: za.w_2
                // Iterator over the channel. Its a(this) yields whether to continue and may
                // suspend. c() is called once per true result, and its return value is discarded.
                var coroutine: za.c_2
                var hasNext: Any?
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        channel = subject as za.h
                    }

                    1 -> {
                        // On resumption the channel and iterator come back from scope and block,
                        // where they were stored before suspending.
                        channel = scope as za.w_2
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")

                }
                try {
                    // The when above only recovers the channel. This split chooses between
                    // starting a fresh iterator and taking the hasNext value that resumption
                    // delivered in result.
                    if (label == 0) {
                        coroutine = za.c_2(channel as za.h)
                        scope = channel
                        this.block = coroutine
                        label = 1
                        hasNext = coroutine.a(this)
                        if (hasNext === coroutine_suspended)
                            return coroutine_suspended
                    } else {
                        coroutine = block as za.c_2
                        w1.f_2.s(result)
                        hasNext = result
                    }
                    while (hasNext as Boolean) {
                        coroutine.c()
                        // For each element, r2.n1_2.b is reset to false. o1.m_2.a() is called only
                        // when o1.m_2.j.h_2 exists and its h() is true. That check is done while
                        // holding the o1.m_2.c lock, but a() runs after the lock is released.
                        r2.n1_2.b.set(false)
                        var advance = false
                        synchronized(o1.m_2.c) {
                            val pending = o1.m_2.j.h_2
                            if (pending != null && pending.h()) {
                                advance = true
                            }
                        }
                        if (advance) {
                            o1.m_2.a()
                        }
                        // Re-stored on every pass, because each pass may suspend in a(this).
                        scope = channel
                        this.block = coroutine
                        label = 1
                        hasNext = coroutine.a(this)
                        if (hasNext === coroutine_suspended)
                            return coroutine_suspended
                    }
                } catch (e: Throwable) {
                    // A CancellationException is passed to d unchanged. Any other throwable, say
                    // an IOException, is wrapped in a CancellationException with the
                    // consumer-failed message and the IOException as its cause. The original e is
                    // rethrown either way.
                    val cause = e as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
                    channel.d(cause)
                    throw e
                }
                // Reached once a(this) yields false; the channel is then given d(null).
                channel.d(null)
                return Unit
            }

            // Case 1 runs block between guard.l and guard.h, both given the current job. block
            // runs only if l yields true, and once it has run, h is called whether block succeeded
            // or threw. Label 1 resumes after l, 2 after block, 3 after h on success, and 4 after
            // h on failure.
            1 -> {
                val guard = (subject as m.e_2).k_2 as b5.c_2
                val job: xa.a1_2
                var failure: Throwable? = null
                when (label) {
                    0, 1 -> {
                        val acquired: Any?
                        if (label == 0) {
                            w1.f_2.s(result)
                            // The job is looked up in the invoke scope with xa.v_2.k. A missing
                            // element throws IllegalStateException before guard.l is reached.
                            val element = (scope as xa.y_2).k().o(xa.v_2.k)
                                ?: throw IllegalStateException("Internal error. coroutineScope should've created a job.")
                            job = element as xa.a1_2
                            scope = job
                            label = 1
                            acquired = guard.l(job, this)
                            if (acquired === coroutine_suspended)
                                return coroutine_suspended
                        } else {
                            job = scope as xa.a1_2
                            w1.f_2.s(result)
                            acquired = result
                        }
                        // False ends the body with Unit, without running block or calling guard.h.
                        if (!(acquired as Boolean)) {
                            return Unit
                        }
                        try {
                            val action = block as (Any?) -> Any?
                            scope = job
                            label = 2
                            if (action.invoke(this) === coroutine_suspended)
                                return coroutine_suspended
                        } catch (e: Throwable) {
                            // Captured rather than thrown, so guard.h still runs first.
                            failure = e
                        }
                    }

                    2 -> {
                        job = scope as xa.a1_2
                        try {
                            w1.f_2.s(result)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }

                    3 -> {
                        w1.f_2.s(result)
                        return Unit
                    }

                    4 -> {
                        val error = scope as Throwable
                        w1.f_2.s(result)
                        throw error
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The failure is parked in scope because h may suspend. Branch 4 reads it back and
                // throws it after resuming, so the failure surfaces after h on both the direct and
                // the resumed path.
                if (failure != null) {
                    scope = failure
                    label = 4
                    if (guard.h(job, this) === coroutine_suspended)
                        return coroutine_suspended
                    throw failure
                }
                // On success scope is cleared, and label 3 lets a resumption end with Unit.
                scope = null
                label = 3
                if (guard.h(job, this) === coroutine_suspended)
                    return coroutine_suspended
                return Unit
            }

            // Case 3 builds a value from d2.k0_2 with 15 and subject, passed through c1.u_2.H. It
            // then calls c on that value with an ab.a0_2 made from the invoke scope, subject,
            // block and 5.
            3 -> {
                val source = subject as t.r1_2
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        val producer = scope as c1.v1_2
                        val flow = c1.u_2.H(d2.k0_2(15, source))
                        val collector = ab.a0_2(producer, source, block as c1.d1_2, 5)
                        label = 1
                        if (flow.c(collector, this) === coroutine_suspended)
                            return coroutine_suspended
                    }

                    1 -> {
                        w1.f_2.s(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            else -> {
                // Any other caseIndex, including 13, calls x on the job in subject, then runs
                // block with the invoke scope as receiver. scope keeps the receiver across the
                // first suspension and is cleared before the second, so branch 2 just returns
                // Unit.
                val receiver: xa.y_2
                when (label) {
                    0 -> {
                        w1.f_2.s(result)
                        receiver = scope as xa.y_2
                        scope = receiver
                        label = 1
                        if ((subject as xa.a1_2)
                                .x(this)
                            === coroutine_suspended)
                            return coroutine_suspended
                    }

                    1 -> {
                        receiver = scope as xa.y_2
                        w1.f_2.s(result)
                    }

                    2 -> {
                        w1.f_2.s(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                scope = null
                label = 2
                if ((block as (Any?, Any?) -> Any?).invoke(
                        receiver,
                        this)
                    === coroutine_suspended)
                    return coroutine_suspended
                return Unit
            }
        }
    }

    /**
     * Makes a fresh instance with label 0, the same caseIndex, the slot contents its body reads,
     * and completion c. Cases 0, 1, 3, 7, 8, 10, 11 and the else case store value in scope, while
     * 2, 4, 5, 6, 9 and 12 ignore it. For example, a case-7 instance given s builds
     * CoroutineBlock(subject, block, c, 7) and sets its scope to s.
     */
    override fun create(value: Any?, c: Continuation<Any?>): Continuation<Any?> {
        when (caseIndex) {
            0 -> {
                val created = CoroutineBlock(subject as za.h, block as (Any?, Any?) -> Any?, c)
                created.scope = value
                return created
            }

            1 -> {
                val created = CoroutineBlock(subject, block, c, 1)
                created.scope = value
                return created
            }

            2 -> return CoroutineBlock(subject as za.h, c)

            3 -> {
                val created = CoroutineBlock(subject, block, c, 3)
                created.scope = value
                return created
            }

            4 -> return CoroutineBlock(block as t.y0_2, c)

            5 -> return CoroutineBlock(scope, subject, block, c, 5)

            6 -> return CoroutineBlock(scope, subject, block, c, 6)

            7 -> {
                val created = CoroutineBlock(subject, block, c, 7)
                created.scope = value
                return created
            }

            8 -> {
                val created = CoroutineBlock(subject, block, c, 8)
                created.scope = value
                return created
            }

            9 -> return CoroutineBlock(scope, subject, block, c, 9)

            10 -> {
                val created = CoroutineBlock(subject, block, c, 10)
                created.scope = value
                return created
            }

            11 -> {
                val created = CoroutineBlock(subject, block, c, 11)
                created.scope = value
                return created
            }

            12 -> return CoroutineBlock(block as (Any?, Any?, Any?) -> Any?, scope as x.f1_2, subject as k2.y_2, c)

            else -> {
                val created = CoroutineBlock(subject as xa.a1_2, block as (Any?, Any?) -> Any?, c)
                created.scope = value
                return created
            }
        }
    }

    /**
     * Runs a copy made by create, starting it at label 0 with Unit as result, so this instance's
     * own label and slots are not touched. The result is COROUTINE_SUSPENDED or Unit, or the
     * body's exception propagates.
     */
    override fun invoke(
        value: Any?,
        completion: Any?
    ): Any? {
        return (create(
            value,
            completion as Continuation<Any?>
        ) as CoroutineBlock).invokeSuspend(
            Unit
        )
    }
}
