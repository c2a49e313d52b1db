/*
 * Does its work on UpdateViewModel's shared state. installing brackets the whole run, and
 * installAllowed and permissionError are reset at the start. downloadState carries the progress
 * and the end state, and messageState carries a failure. The file written here is the one
 * UpdateProvider later reads, because both take it from UpdateProvider.file.
 */
package app.jobs

import android.content.Context
import android.content.Intent
import app.viewmodel.DownloadState
import app.viewmodel.UpdateViewModel
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Installs an update, picked by variant: 7 (run once installs are allowed) downloads the package
 * from url into the app's cache, publishing the progress, and hands it to the system installer
 * through UpdateProvider. The completion slot is not used.
 */
class InstallJob(
    private val viewModel: UpdateViewModel,
    private val context: Context,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any variant other than 7 returns without doing anything.
        when (variant) {
            7 -> install()
        }
    }

    private fun install() {
        viewModel.installing = true
        viewModel.installAllowed.value = true
        viewModel.permissionError.value = null
        val file = UpdateProvider.file(context)
        try {
            // The request and the copy run synchronously inside invoke. use closes the response
            // when the block ends, even when it throws.
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
                val body = response.body()!!
                // contentLength is -1 when the server sends no length. In that case the percent
                // stays 0 until the DONE state is set.
                val total = body.contentLength()
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            // The percent is computed in Long before narrowing, so it can't
                            // overflow on large files. Example: 3,000,000 of 12,000,000 bytes
                            // gives 300,000,000 / 12,000,000 = 25.
                            viewModel.downloadState.value = DownloadState(DownloadState.DOWNLOADING, if (total > 0) (done * 100 / total).toInt() else 0)
                        }
                    }
                }
            }
            // This line is reached only after the copy has finished and both streams are closed,
            // so the installer never opens a partly written file.
            viewModel.downloadState.value = DownloadState(DownloadState.DONE, 100)
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that isn't an activity.
            // FLAG_GRANT_READ_URI_PERMISSION lets the installer open the package through
            // UpdateProvider.openFile.
            context.startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(UpdateProvider.uri(context), UpdateProvider.TYPE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        } catch (e: IOException) {
            failed(e)
        } catch (e: IllegalArgumentException) {
            // Request.Builder.url throws IllegalArgumentException for an address it can't parse,
            // and that case ends the same way as a network failure.
            failed(e)
        } finally {
            // Runs after success and after failure alike, including when an exception not caught
            // above leaves the method.
            viewModel.installing = false
        }
    }

    private fun failed(e: Exception) {
        // The one-argument constructor sets the percent to 0, which resets the progress shown.
        viewModel.downloadState.value = DownloadState(DownloadState.IDLE)
        viewModel.messageState.value = "Download fehlgeschlagen: ${e.message}"
    }
}
