/*
 * Robolectric tests for UpdateViewModel against a StubServer, with preferences coming from
 * Session.signIn. installed sets the app's version through the package manager shadow. checked
 * turns auto-check off before building the view model, so only its explicit checkForUpdates runs,
 * awaited with Jobs.await. shows waits up to 10 s for a flow state to reach a value.
 */
package app.viewmodel

import android.content.Intent
import android.net.Uri
import app.prefs.AppPreferences
import app.testing.Jobs
import app.testing.Session
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class UpdateViewModelTest {
    @get:Rule
    val jobs = Jobs()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    private lateinit var prefs: AppPreferences

    @Before
    fun setUp() {
        server = StubServer.start(0)
        prefs = Session.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    private fun installed(version: String) {
        // Sets the version name the package manager reports for this app; the update checks are
        // expected to compare against it.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = version
    }

    /** Waits until a state, collected as a screen would, shows the value. */
    private fun shows(state: Flow<*>, value: Any?) = runBlocking { withTimeout(10_000) { state.first { it == value } } }

    private fun checked(): UpdateViewModel {
        // With auto-check on, building the view model starts a check by itself (as the last test
        // shows), which would run beside the explicit check.
        prefs.setAutoCheck(false)
        return UpdateViewModel(prefs).also { Jobs.await(it) { it.checkForUpdates(context) } }
    }

    @Test
    fun checkFindsANewerRelease() {
        installed("1.2.0")
        val viewModel = checked()
        // Installed 1.2.0 is older than 1.4.0, the latest release without the beta channel, so an
        // update is offered.
        assertEquals("1.4.0", (viewModel.updateInfo.value as UpdateInfo).latestVersion)
        shows(viewModel.latestVersion, "1.4.0")
        shows(viewModel.updateAvailable, true)
        assertEquals("Version 1.4.0 ist verfügbar.", viewModel.messageState.value)
    }

    @Test
    fun checkFindsNoUpdateForTheNewestOrTheSkippedRelease() {
        installed("1.4.0")
        assertEquals("Die App ist auf dem neuesten Stand.", checked().messageState.value)
        installed("1.2.0")
        // An older install still reports up to date once 1.4.0 is marked as skipped.
        prefs.setSkipVersion("1.4.0")
        val viewModel = checked()
        assertEquals("Die App ist auf dem neuesten Stand.", viewModel.messageState.value)
        shows(viewModel.updateAvailable, false)
    }

    @Test
    fun installWithoutPermissionOpensTheSettingsAndDownloadsNothing() {
        shadowOf(context.packageManager).setCanRequestPackageInstalls(false)
        val viewModel = UpdateViewModel(prefs)
        // Not awaited: the test expects the refusal to be complete on return, with this package's
        // settings screen opened, the download state idle and no update.apk written.
        viewModel.installUpdate(context, server.url() + "download/1.4.0.apk")
        assertEquals("Erlaube 'Unbekannte Quellen' für diese App.", viewModel.permissionError.value)
        val intent = shadowOf(context).nextStartedActivity
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", intent.action)
        assertEquals(Uri.parse("package:" + context.packageName), intent.data)
        assertEquals(DownloadState.IDLE, (viewModel.downloadState.value as DownloadState).status)
        assertFalse(File(context.cacheDir, "update.apk").exists())
    }

    @Test
    fun installDownloadsThePackageAndStartsTheInstaller() {
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        val viewModel = UpdateViewModel(prefs)
        // Pre-set so the assertion below shows that a successful install clears it.
        viewModel.permissionError.value = "Erlaube 'Unbekannte Quellen' für diese App."
        Jobs.await(viewModel) { viewModel.installUpdate(context, server.url() + "download/1.4.0.apk") }
        assertEquals(DownloadState.DONE, (viewModel.downloadState.value as DownloadState).status)
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "content"), listOf(intent.action, intent.data!!.scheme))
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The installer is handed a content URI with read permission, through which the whole
        // 40000-byte download can be read back.
        assertEquals(40000, context.contentResolver.openInputStream(intent.data!!)!!.use { it.readBytes() }.size)
        assertEquals(listOf(true, null, false), listOf(viewModel.installAllowed.value, viewModel.permissionError.value, viewModel.installing))

        // A string that is no link makes the download fail: the state falls back to IDLE and the
        // message starts with the failure prefix.
        Jobs.await(viewModel) { viewModel.installUpdate(context, "kein-link") }
        assertEquals(DownloadState.IDLE, (viewModel.downloadState.value as DownloadState).status)
        assertTrue((viewModel.messageState.value as String).startsWith("Download fehlgeschlagen: "))
    }

    @Test
    fun preferencesShowInTheStates() {
        // Built before the preference changes, so each state must follow later writes to the
        // preferences.
        val viewModel = UpdateViewModel(prefs)
        prefs.setAutoCheck(false)
        shows(viewModel.autoCheck, false)
        prefs.setSkipVersion("1.4.0")
        shows(viewModel.skipVersion, "1.4.0")
        prefs.setBetaChannel(true)
        shows(viewModel.channel, true)
    }

    @Test
    fun startUpChecksWhenAutoCheckIsOn() {
        installed("1.2.0")
        prefs.setBetaChannel(true)
        // Auto-check is left on, so building the view model starts a check by itself; with the
        // beta channel on, that check finds 1.5.0.
        val viewModel = UpdateViewModel(prefs)
        shows(viewModel.latestVersion, "1.5.0")
        shows(viewModel.updateAvailable, true)
    }
}
