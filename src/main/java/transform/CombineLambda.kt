/*
 * Only the first combined value is read and the second is ignored; a first value that is not an
 * UpdateInfo fails the cast, and any variant other than 3 throws IllegalArgumentException.
 */
package transform

import app.viewmodel.UpdateInfo
import kotlin.coroutines.Continuation

/**
 * The combine transform of UpdateViewModel, picked by variant: 3 gives the latest version that an
 * UpdateInfo knows (null until a release is known). The completion slot is not used.
 */
class CombineLambda(
    private val variant: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (variant) {
        3 -> (first as UpdateInfo).latestVersion
        else -> throw IllegalArgumentException("no transform for variant $variant")
    }
}
