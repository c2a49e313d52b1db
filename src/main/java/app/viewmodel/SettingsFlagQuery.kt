/*
 * Each call reads the preferences again and returns false for a flag that was never set. The read
 * is synchronous and the scope is ignored. A variant outside 0 to 2 throws
 * IllegalArgumentException when invoked.
 */
package app.viewmodel

import app.settings.SettingsRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reads one playback setting, picked by variant: 0 HDR, 1 alternate mode, 2 multichannel. The completion slot is not used. */
class SettingsFlagQuery(
    private val settings: SettingsRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = when (variant) {
        0 -> settings.getFlag(SettingsRepository.HDR_ENABLED)
        1 -> settings.getFlag(SettingsRepository.ALTERNATE_MODE_ENABLED)
        2 -> settings.getFlag(SettingsRepository.MULTICHANNEL_ENABLED)
        else -> throw IllegalArgumentException("no setting for variant $variant")
    }
}
