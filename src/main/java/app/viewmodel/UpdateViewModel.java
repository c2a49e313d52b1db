/*
 * Drives app self-update. It holds update info, download state, a message, an install-allowed flag
 * and a permission error as state streams, and turns preference flows into state streams scoped to
 * the model. The constructor and checkForUpdates start jobs in viewModelScope. installUpdate
 * either sends the user to the system setting for installing unknown apps or launches an
 * InstallJob on the IO dispatcher.
 */
package app.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.jobs.InstallJob;
import app.jobs.ViewModelJob;
import app.prefs.AppPreferences;
import app.prefs.CombinedStream;

import flow.MutableStateStream;
import flow.ReadOnlyStateStream;
import flow.SharingPolicy;
import flow.Streams;

import kotlinx.coroutines.Dispatchers;

import scope.Launcher;

import transform.CombineLambda;

public final class UpdateViewModel extends ViewModel {
    public final AppPreferences preferences;

    public final MutableStateStream updateInfo = Streams.mutableState(new UpdateInfo());
    /**
     * This is the same object as updateInfo, not a read-only view, so writes through either name
     * change the same stream; downloadStateFlow aliases downloadState the same way.
     */
    public final MutableStateStream updateState = updateInfo;

    public final MutableStateStream downloadState = Streams.mutableState(new DownloadState(3));
    public final MutableStateStream downloadStateFlow = downloadState;

    public final MutableStateStream messageState = Streams.mutableState(null);
    public final ReadOnlyStateStream messageFlow = new ReadOnlyStateStream(messageState);

    public final MutableStateStream installAllowed = Streams.mutableState(false);
    public final ReadOnlyStateStream installAllowedFlow = new ReadOnlyStateStream(installAllowed);

    public final MutableStateStream permissionError = Streams.mutableState(null);
    public final ReadOnlyStateStream permissionErrorFlow = new ReadOnlyStateStream(permissionError);

    public final ReadOnlyStateStream updateAvailable;
    public final ReadOnlyStateStream autoCheck;
    public final ReadOnlyStateStream latestVersion;
    public final ReadOnlyStateStream skipVersion;
    public final ReadOnlyStateStream channel;

    /**
     * A plain field, not a stream, so observers are not notified when it changes.
     */
    public boolean installing;

    public UpdateViewModel(AppPreferences prefs) {
        super();
        this.preferences = prefs;
        // Each preference-backed value holds its last argument until the flow emits: false for
        // updateAvailable, skipVersion and channel, and true for autoCheck.
        this.updateAvailable = Streams.toState(prefs.updateAvailableFlow, ViewModelKt.getViewModelScope(this), SharingPolicy.of(2), false);
        this.autoCheck = Streams.toState(prefs.autoCheckFlow, ViewModelKt.getViewModelScope(this), SharingPolicy.of(2), true);
        // latestVersion is derived from updateState through a CombineLambda and starts as null.
        this.latestVersion = Streams.toState(
                new CombinedStream(this.updateState, this.updateState, new CombineLambda(3, null), 3),
                ViewModelKt.getViewModelScope(this), SharingPolicy.of(2), null
        );
        this.skipVersion = Streams.toState(prefs.skipVersionFlow, ViewModelKt.getViewModelScope(this), SharingPolicy.of(2), false);
        // channel is assigned only after this launch, so if the job reads it straight away it may
        // still see null.
        Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new ViewModelJob(this, null, 11), 3);
        this.channel = Streams.toState(prefs.channelFlow, ViewModelKt.getViewModelScope(this), SharingPolicy.of(2), false);
    }

    public final void checkForUpdates(final Context context) {
        Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new UpdateCheckJob(this, context, null), 3);
    }

    public final void installUpdate(final Context context, final String url) {
        // Below API 26 there is no per-app unknown-sources permission to query, so the install
        // goes straight to the else branch.
        final boolean canCheckInstallPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (canCheckInstallPermission && !context.getPackageManager().canRequestPackageInstalls()) {
            // This branch does not install; the user has to grant the permission and then call
            // installUpdate again.
            permissionError.replace(null, "Erlaube 'Unbekannte Quellen' für diese App.");
            // Opens the system screen where installs from this app can be allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                // The package URI opens this app's own entry. FLAG_ACTIVITY_NEW_TASK is needed
                // because context need not be an Activity.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            // Passes the IO dispatcher, so the job's work stays off the main thread.
            Launcher.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), null, new InstallJob(this, context, url, null, 7), 2);
        }
    }
}
