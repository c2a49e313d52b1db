/*
 * An immutable value for the player's playlist. The constructor checks none of the four fields, so
 * each holds whatever the caller passed.
 */
package app.viewmodel;

/**
 * An entry of the player's playlist; streamUrl may be null.
 */
public final class EpisodeItem {
    public final String id;
    public final String title;
    public final String description;
    public final String streamUrl;

    public EpisodeItem(String id, String title, String description, String streamUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.streamUrl = streamUrl;
    }
}
