/*
 * Drives CoroutineBlock, one class whose behaviour is chosen by its constructor arguments and a
 * variant number, through its branches: bodies launched on a channel or after a job, a guarded
 * action, a channel drain, state-following flows, a node with a waiter, emitted interactions and
 * scroll bodies. Bodies run either through run, which blocks the test thread until they end, or
 * through launched, on the view model's scope, where the assertions see only what ran before
 * launch returned. seen records what the bodies did, in order.
 */
package app.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.testing.Jobs
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

@Suppress("UNCHECKED_CAST")
class CoroutineBlockTest {
    @get:Rule
    val jobs = Jobs()
    /**
     * A bare ViewModel whose viewModelScope hosts the launched bodies.
     */
    private val viewModel = object : ViewModel() {}
    private val seen = mutableListOf<Any?>()

    /** A suspend block as compiled code passes it. */
    private fun <F> body(block: suspend (Any?) -> Any?) = block as F

    /**
     * Calls the block as a one-argument suspend function inside runBlocking, so an exception it
     * throws reaches the test unchanged.
     */
    private fun run(block: CoroutineBlock, receiver: Any? = null) = runBlocking { (block as suspend (Any?) -> Any?)(receiver) }

    private fun scopeWith(job: Job) = xa.y_2(job)

    /** Starts a body as compiled screen code does, on a view model's scope. */
    private fun launched(block: Any) = scope.Launcher.launch(viewModel.viewModelScope, null, null, block as Function2<CoroutineScope, Continuation<Unit>, Any?>, 3)

    @Test
    fun launchedChannelAndJoinedJobBodies() {
        val channel = za.h()
        launched(CoroutineBlock(channel, body<(Any?, Any?) -> Any?> { (it as ChannelScope).channel.send("sent") }, null))
        // tryReceive doesn't suspend, so this passes only if the launched body had already sent
        // before launch returned.
        assertEquals("sent", channel.tryReceive().getOrNull())

        val subject = Job()
        val body = launched(CoroutineBlock(xa.o1_2(subject), body<(Any?, Any?) -> Any?> { seen += (it as CoroutineScope).isActive }, null))
        // Nothing recorded yet: the body is still waiting for subject to complete.
        assertEquals(listOf<Any?>(), seen)
        subject.complete()
        // Completing subject resumes the body, which finds its scope still active and records
        // true.
        assertEquals(listOf<Any?>(true), seen)
        assertTrue(body.isCompleted)
    }

    @Test
    fun guardedActionRunsOnlyWhenAcquiredAndAlwaysReleases() {
        val runner = m.e_2()
        val action = suspend { seen += "ran" } as (Any?) -> Any?
        run(CoroutineBlock(runner, action, null, 1), scopeWith(xa.o1_2(Job())))
        val failure = IllegalStateException("action failed")
        // The action's own exception must come out of the block as the very same instance.
        assertSame(failure, assertThrows(IllegalStateException::class.java) {
            run(CoroutineBlock(runner, suspend { throw failure } as (Any?) -> Any?, null, 1), scopeWith(xa.o1_2(Job())))
        })
        val holder = xa.o1_2(Job())
        runner.k_2.l(holder, null)
        run(CoroutineBlock(runner, action, null, 1), scopeWith(xa.o1_2(Job())))
        // One "ran" only: the first run added it, the failing run threw before adding anything,
        // and the run after the holder call skipped the action.
        assertEquals(listOf("ran"), seen)
        // A receiver made from EmptyCoroutineContext has no Job, and the block refuses it with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { run(CoroutineBlock(runner, action, null, 1), xa.y_2(EmptyCoroutineContext)) }
        // Enters the block directly with the raw continuation; with a fresh runner the action
        // runs, which gives the second "ran".
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { xa.a0_2.h(CoroutineBlock(m.e_2(), action, null, 1) as suspend CoroutineScope.() -> Any?, it) } }
        assertEquals(listOf("ran", "ran"), seen)
    }

    @Test
    fun channelDrainAdvancesPendingChangesAndCancelsTheChannel() {
        val channel = za.h()
        // One value is queued before close, so the drain has something to receive.
        channel.trySend(1)
        o1.m_2.j.h_2 = o1.m_2.Changes(setOf("state"))
        r2.n1_2.b.set(true)
        val id = o1.m_2.j.id
        channel.close()
        // The drain must advance o1.m_2.j.id by exactly one and clear r2.n1_2.b, as the next
        // assertions check.
        run(CoroutineBlock(channel, null))
        assertEquals(id + 1, o1.m_2.j.id)
        assertFalse(r2.n1_2.b.get())
        assertTrue(channel.isClosedForReceive)

        val failing = za.h()
        failing.trySend(1)
        val failure = IllegalStateException("broken")
        // A set whose size and iterator throw makes reading the pending changes fail inside the
        // block.
        o1.m_2.j.h_2 = o1.m_2.Changes(object : AbstractSet<Any>() {
            override val size get() = throw failure
            override fun iterator() = throw failure
        })
        assertSame(failure, assertThrows(IllegalStateException::class.java) { run(CoroutineBlock(failing, null)) })
        // The failure must also cancel the channel, with that failure as the cause.
        assertSame(failure, (failing.tryReceive().exceptionOrNull() as CancellationException).cause)
        // The pending changes are shared across tests, so the throwing set is removed here.
        o1.m_2.j.h_2 = null
    }

    @Test
    fun snapshotFlowsFollowTheStatesTheyRead() {
        val produced = state.MutableValue(null)
        val source = t.r1_2("source")
        viewModel.viewModelScope.launch { (CoroutineBlock(source, produced, null, 3) as suspend (Any?) -> Any?)(c1.v1_2()) }
        // produced already holds "source" right after launch, so the first value is written before
        // the body first suspends.
        assertEquals("source", produced.value)
        val season = state.MutableValue("Staffel 4")
        val following = launched(CoroutineBlock(season, t.c_2 { seen += it }, null, 7))
        season.value = "Staffel 5"
        source.value = "changed"
        assertEquals(listOf("Staffel 4", "Staffel 5"), seen)
        assertEquals("changed", produced.value)
        // following waits for further changes forever, so it is cancelled to leave no job running.
        following.cancel()
    }

    @Test
    fun nodePublishesItsValueToTheWaiterOnceAndUnlocks() {
        val node = t.y0_2({ seen += "read" }, state.MutableValue("value"))
        node.r = t.y0_2.Waiter { seen += it }
        // The first run reads, passes the value to the waiter, keeps it in node.m and clears
        // node.r, so each waiter gets the value once.
        run(CoroutineBlock(node, null))
        assertEquals(listOf("read", "value"), seen)
        assertEquals("value", node.m)
        assertEquals(null, node.r)
        node.r = t.y0_2.Waiter { throw IllegalStateException("waiter failed") }
        assertThrows(IllegalStateException::class.java) { run(CoroutineBlock(node, null)) }
        // A throwing waiter must still leave the node's mutex unlocked.
        assertFalse(node.s.mutex.isLocked)
    }

    @Test
    fun interactionsAreEmittedThenTheHandleDisposed() {
        val source = z.m_2()
        val focus = z.n_2()
        val end = z.j_2(focus)
        val handle = DisposableHandle { seen += "disposed" }
        // Variant 5 emits focus and disposes the handle, variant 6 emits end with no handle, and
        // source records both emissions in order.
        run(CoroutineBlock(source, focus, handle, null, 5))
        run(CoroutineBlock(source, end, null, null, 6))
        assertEquals(listOf<Any>(focus, end), source.emitted)
        assertEquals(listOf("disposed"), seen)
    }

    @Test
    fun scrollBodies() {
        val scrollable = x.l_2()
        // The body receives scrollable.c and sees scrollable.d true while it runs; afterwards d is
        // false again and the mutex b is unlocked.
        run(CoroutineBlock(scrollable, v.g1_2.Default, body<(Any?, Any?) -> Any?> { seen += it; seen += scrollable.d.value }, null, 9))
        assertEquals(listOf(scrollable.c, true), seen)
        assertEquals(false, scrollable.d.value)
        assertFalse(scrollable.b.isLocked)
        assertThrows(IllegalStateException::class.java) {
            run(CoroutineBlock(scrollable, body<(Any?, Any?) -> Any?> { error("scroll failed") }, null, 8), x.g1_2())
        }
        // A failing body must still reset d to false.
        assertEquals(false, scrollable.d.value)
        val waiting = body<(Any?, Any?) -> Any?> { seen += it; awaitCancellation() }
        val default = launched(CoroutineBlock(scrollable, v.g1_2.Default, waiting, null, 9))
        val userInput = launched(CoroutineBlock(scrollable, v.g1_2.UserInput, waiting, null, 9))
        // A later UserInput body cancels the earlier Default one.
        assertTrue(default.isCancelled && userInput.isActive)
        val other = x.l_2()
        val preventing = launched(CoroutineBlock(other, v.g1_2.PreventUserInput, waiting, null, 9))
        // PreventUserInput works the other way: the later Default body is cancelled at launch and
        // the earlier one keeps running.
        assertTrue(launched(CoroutineBlock(other, v.g1_2.Default, waiting, null, 9)).isCancelled && preventing.isActive)

        val nested = x.x1_2()
        // Variant 10 hands the body a function that forwards each delta, so 1f and then 2f reach
        // nested.deltas in that order.
        run(CoroutineBlock(body<x.h0_2> { (it as (Any?) -> Any?)(1f); it(2f) }, x.z1_2(), null, 10), nested)
        assertEquals(listOf<Any?>(1f, 2f), nested.deltas)

        val logic = x.z1_2()
        val outer = x.g1_2()
        run(CoroutineBlock(logic, body<(Any?, Any?) -> Any?> { seen += it }, null, 11), outer)
        // Variant 11 stores outer in logic.k_2 and passes logic.l to the body.
        assertSame(outer, logic.k_2)
        assertSame(logic.l, seen.last())

        val receiver = x.f1_2()
        val drag: suspend (Any?, Any?) -> Any? = { scope, value -> seen.add(listOf(scope, value)) }
        // The three-parameter suspend lambda is passed as the four-argument form; the body gets
        // the receiver and a value that must equal w1.d_2(42L).
        run(CoroutineBlock(drag as (Any?, Any?, Any?) -> Any?, receiver, k2.y_2(42L), null))
        assertEquals(listOf(receiver, w1.d_2(42L)), seen.last())
    }

    @Test
    fun aLabelWithoutABranchThrows() {
        val block = CoroutineBlock(za.h(), null)
        block.label = 7
        // No branch handles label 7 for this block, so invokeSuspend throws IllegalStateException
        // instead of resuming.
        assertThrows(IllegalStateException::class.java) { block.invokeSuspend(Unit) }
    }
}
