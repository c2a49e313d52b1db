// Stand-in for kotlinx's channel types under their compiled names: h a channel, w_2 what d cancels, c_2
// an iterator whose a asks for a next element (on a continuation passed by hand) and c takes it.
package za

import coroutines.cps
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel

interface w_2 {
    fun d(cause: CancellationException?)
}

class h(private val channel: Channel<Any?> = Channel(Channel.UNLIMITED)) : w_2, Channel<Any?> by channel {
    override fun d(cause: CancellationException?) = channel.cancel(cause)
}

class c_2(channel: h) {
    private val iterator = channel.iterator()

    fun a(continuation: Any?): Any? = cps(continuation) { iterator.hasNext() }

    fun c(): Any? = iterator.next()
}
