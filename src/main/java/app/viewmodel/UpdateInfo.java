/*
 * Immutable holder that the update check fills; the no-argument constructor gives the empty state,
 * with both fields null.
 */
package app.viewmodel;

/**
 * What the last update check found: the newest release's version and download address, or
 * nothing yet.
 */
public final class UpdateInfo {
    public final String latestVersion;
    public final String downloadUrl;

    public UpdateInfo() {
        this(null, null);
    }

    public UpdateInfo(String latestVersion, String downloadUrl) {
        this.latestVersion = latestVersion;
        this.downloadUrl = downloadUrl;
    }
}
