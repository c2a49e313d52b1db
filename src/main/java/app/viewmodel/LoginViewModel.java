/*
 * Backs a login form. It holds the API client, the preferences and three observable values:
 * remember-me and loading both start false, and the error message starts null. Each login attempt
 * runs as a LoginJob.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.prefs.AppPreferences;
import app.series.LoginJob;

import com.example.jellyclient2025.api.JellyfinApi;

import scope.Launcher;

import state.MutableValue;
import state.ValueStates;

public final class LoginViewModel extends ViewModel {
    public final JellyfinApi api;
    public final AppPreferences prefs;

    public final MutableValue rememberMe;
    public final MutableValue errorMessage;
    public final MutableValue loading;

    public LoginViewModel(JellyfinApi api, AppPreferences prefs) {
        super();
        this.api = api;
        this.prefs = prefs;
        rememberMe = ValueStates.mutableValueOf(false);
        errorMessage = ValueStates.mutableValueOf(null);
        loading = ValueStates.mutableValueOf(false);
    }

    public final void login(final String username, final String password, final boolean shouldRemember) {
        // The job receives the credentials, the remember flag and this model, which gives it api,
        // prefs and the three values; it runs in viewModelScope.
        Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new LoginJob(username, password, this, shouldRemember, null), 3);
    }

}
