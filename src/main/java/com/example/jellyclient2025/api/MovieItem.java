/*
 * Gson model filled by field name from the backend's JSON; keys that are absent leave fields null.
 */
package com.example.jellyclient2025.api;

/**
 * An item of the backend's catalogue; jellyfin_id is its id on the media server.
 */
public final class MovieItem {
    public String id;
    public String title;
    public String jellyfin_id;
}
