package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The latest values of two flows, combined by transform; the variant is not used. */
class CombinedStream(
    first: Flow<Any?>,
    second: Flow<Any?>,
    transform: suspend (Any?, Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") variant: Int,
) : Flow<Any?> by combine(first, second, transform)
