/*
 * An immutable snapshot that InstallJob publishes into UpdateViewModel.downloadState. status is
 * one of the three constants. percent runs from 0 to 100 and stays 0 while idle or when the size
 * is unknown.
 */
package app.viewmodel;

/**
 * The download of an update: its status and how far it got, in percent.
 */
public final class DownloadState {
    public static final int DOWNLOADING = 1;
    public static final int DONE = 2;
    public static final int IDLE = 3;

    public final int status;
    public final int percent;

    public DownloadState(int status) {
        this(status, 0);
    }

    public DownloadState(int status, int percent) {
        this.status = status;
        this.percent = percent;
    }
}
