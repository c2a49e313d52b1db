package app.coroutines

/** A scope together with the channel that work in it sends to. */
class ChannelScope(scope: xa.y_2, val channel: za.h) : kotlinx.coroutines.CoroutineScope by scope
