/*
 * Runs as a coroutine body: it fetches the release for the channel in the view model's
 * preferences, compares it with the installed version name through isNewer, then publishes update
 * info, the stored update flag and a message, in that order. Transport and HTTP failures set only
 * the message, so update info and the flag keep their earlier values.
 */
package app.viewmodel

import android.content.Context
import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.fetch
import http.HttpStatusError
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the backend for the newest release on the chosen channel and compares it with the installed
 * version. A release the user chose to skip counts as no update. The completion slot is not used.
 */
class UpdateCheckJob(
    private val viewModel: UpdateViewModel,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prefs = viewModel.preferences
        try {
            // A true channelFlow value picks the beta channel, false the stable one.
            val release = BackendRetrofitClient.INSTANCE.api.getRelease(if (prefs.channelFlow.value) "beta" else "stable").fetch()
            // A missing versionName counts as "0", so any release with a nonzero number part reads
            // as newer.
            val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0"
            val available = isNewer(release.version, installed) && release.version != prefs.skipVersionFlow.value
            // Set whether or not an update is available, so the latest version shown stays current
            // either way.
            viewModel.updateInfo.value = UpdateInfo(release.version, release.url)
            prefs.setUpdateAvailable(available)
            viewModel.messageState.value =
                if (available) "Version ${release.version} ist verfügbar." else "Die App ist auf dem neuesten Stand."
        } catch (e: IOException) {
            viewModel.messageState.value = "Update-Prüfung fehlgeschlagen: Server nicht erreichbar."
        } catch (e: HttpStatusError) {
            viewModel.messageState.value = "Update-Prüfung fehlgeschlagen (HTTP ${e.code})."
        }
    }
}

/** Whether version a is above version b, comparing their dot-separated numbers in turn. */
private fun isNewer(a: String, b: String): Boolean {
    // Each part keeps only its leading digits, and a part with none, or one too long for Int,
    // becomes 0: "2.10-rc" gives [2, 10].
    val numbers = { version: String -> version.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 } }
    val (x, y) = numbers(a) to numbers(b)
    for (i in 0 until maxOf(x.size, y.size)) {
        // Missing parts count as 0, so 1.2 against 1.2.0 gives false, and 1.10 beats 1.9 because
        // parts compare as numbers.
        val difference = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
        if (difference != 0) return difference > 0
    }
    return false
}
