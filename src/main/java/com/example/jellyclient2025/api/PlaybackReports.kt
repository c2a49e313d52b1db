/*
 * Builds a new media-server client for each report and sends it with fetch, so a refused answer
 * arrives here as HttpStatusError.
 */
package com.example.jellyclient2025.api

import android.util.Log
import http.HttpStatusError
import java.io.IOException

/**
 * Tells the media server at serverUrl that playback of the item started, or stopped, at the
 * position in ticks (null when not known), with the session's token. A report that can't be
 * delivered is logged.
 */
suspend fun reportPlayback(serverUrl: String, itemId: String, positionTicks: Long?, stopped: Boolean) {
    try {
        val api = JellyfinApi.create(serverUrl)
        val info = JellyfinApi.PlaybackInfo(itemId, positionTicks)
        // Without a saved token the header value is null and the request goes out with no
        // Authorization.
        val authorization = BackendRetrofitClient.INSTANCE.token?.let { "Bearer $it" }
        (if (stopped) api.reportPlaybackStopped(authorization, info) else api.reportPlaybackStart(authorization, info)).fetch()
    } catch (e: IOException) {
        Log.w("PLAYBACK", "report for $itemId not delivered", e)
    } catch (e: HttpStatusError) {
        Log.w("PLAYBACK", "report for $itemId refused", e)
    } catch (e: IllegalArgumentException) {
        // Raised by JellyfinApi.create when Retrofit can't parse serverUrl as a base URL.
        Log.w("PLAYBACK", "no media server address: '$serverUrl'", e)
    }
}
