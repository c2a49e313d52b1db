package com.example.jellyclient2025.api

import android.util.Log
import http.HttpStatusError
import java.io.IOException

/**
 * Tells the media server at serverUrl that playback of the item started, or stopped, at the
 * position in ticks (null when not known). A report that can't be delivered is logged.
 */
suspend fun reportPlayback(serverUrl: String, itemId: String, positionTicks: Long?, stopped: Boolean) {
    try {
        val api = JellyfinApi.create(serverUrl)
        val info = JellyfinApi.PlaybackInfo(itemId, positionTicks)
        (if (stopped) api.reportPlaybackStopped(info) else api.reportPlaybackStart(info)).fetch()
    } catch (e: IOException) {
        Log.w("PLAYBACK", "report for $itemId not delivered", e)
    } catch (e: HttpStatusError) {
        Log.w("PLAYBACK", "report for $itemId refused", e)
    } catch (e: IllegalArgumentException) {
        Log.w("PLAYBACK", "no media server address: '$serverUrl'", e)
    }
}
