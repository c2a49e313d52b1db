package app.series

import app.viewmodel.LoginViewModel
import com.example.jellyclient2025.api.JellyfinApi
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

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
            val call: Call<JellyfinApi.AuthResult> = viewModel.api.authenticateByName(JellyfinApi.AuthRequest(username, password))
            val result = call.await()
            viewModel.prefs.saveSession(result.user.id, result.user.name, result.accessToken)
            if (shouldRemember) viewModel.prefs.saveCredentials(username, password)
            viewModel.rememberMe.value = shouldRemember
        } catch (e: HttpException) {
            viewModel.errorMessage.value =
                if (e.code() == 401) "Benutzername oder Passwort ist falsch." else "Anmeldung fehlgeschlagen (HTTP ${e.code()})."
        } catch (e: IOException) {
            viewModel.errorMessage.value = "Server nicht erreichbar. Bitte Adresse und Verbindung prüfen."
        } finally {
            viewModel.loading.value = false
        }
    }
}
