/*
 * Signs in against the media server and records the outcome. It turns loading on and clears the
 * old error, then authenticates by name. On success it saves the session and, when asked, the
 * credentials. HTTP and network failures become messages shown to the user, and loading goes off
 * in every case.
 */
package app.series

import app.viewmodel.LoginViewModel
import com.example.jellyclient2025.api.JellyfinApi
import com.example.jellyclient2025.api.fetch
import http.HttpStatusError
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The sign-in launched by LoginViewModel.login; the completion slot is not used. */
class LoginJob(
    private val username: String,
    private val password: String,
    private val viewModel: LoginViewModel,
    private val shouldRemember: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loading.value = true
        viewModel.errorMessage.value = null
        try {
            // Any exception other than the two caught below passes through after loading is reset,
            // and errorMessage stays null.
            val result = viewModel.api.authenticateByName(JellyfinApi.AuthRequest(username, password)).fetch()
            // The session is saved before the credentials, so a successful sign-in stores the
            // token whether or not remembering is on.
            viewModel.prefs.saveSession(result.user.id, result.user.name, result.accessToken)
            if (shouldRemember) viewModel.prefs.saveCredentials(username, password)
            // Set only on success; a failed attempt leaves rememberMe as it was.
            viewModel.rememberMe.value = shouldRemember
        } catch (e: HttpStatusError) {
            // 401 means the name or password was rejected. Any other code, for example 500, gives
            // the general message with that code.
            viewModel.errorMessage.value =
                if (e.code == 401) "Benutzername oder Passwort ist falsch." else "Anmeldung fehlgeschlagen (HTTP ${e.code})."
        } catch (e: IOException) {
            viewModel.errorMessage.value = "Server nicht erreichbar. Bitte Adresse und Verbindung prüfen."
        } finally {
            viewModel.loading.value = false
        }
    }
}
