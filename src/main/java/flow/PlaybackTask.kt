/*
 * Variants other than 21 return at once without effect. For 21 the check after the delay compares
 * the owner's current item with the item this task was made for, so a watchdog that outlives its
 * item does nothing; cancelling the coroutine during the delay also stops it.
 */
package flow

import android.util.Log
import app.viewmodel.PlayerViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A playback watchdog, picked by variant: 21 waits for the first frame of a Dolby Vision stream
 * with an HDR10 base (the first rendered frame cancels it). When none comes in time, the item is
 * played again on its HDR10 base. The completion slot is not used.
 */
class PlaybackTask(
    private val owner: PlayerViewModel,
    private val itemId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            21 -> {
                delay(FIRST_FRAME_TIMEOUT_MS)
                // If the player moved to another item during the wait, no restart happens, so only
                // the item being watched can be restarted.
                if (owner.currentItemId == itemId) {
                    Log.w("V-NXT_HDR", "no frame from Dolby Vision for item=$itemId -> HDR10 base")
                    PlayerViewModel.startPlayback(owner)
                }
            }
        }
    }

    companion object {
        /**
         * Five seconds; delay is cancellable, so cancelling the job before then stops the
         * fallback.
         */
        const val FIRST_FRAME_TIMEOUT_MS = 5_000L
    }
}
