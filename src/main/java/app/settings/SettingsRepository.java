/*
 * Stores boolean playback flags in the same app_prefs file that AppPreferences uses, keyed by the
 * three name constants. getFlag reads the file each time with false as the default. setFlag writes
 * with apply, and a following getFlag already sees the new value.
 */
package app.settings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The playback settings, kept in the app's preferences; each flag is off until set.
 */
public final class SettingsRepository {
    /**
     * These keys share the file with AppPreferences' keys, so they have to stay distinct from
     * those.
     */
    public static final String HDR_ENABLED = "hdrEnabled";
    public static final String ALTERNATE_MODE_ENABLED = "alternateModeEnabled";
    public static final String MULTICHANNEL_ENABLED = "multichannelEnabled";

    private final SharedPreferences prefs;

    public SettingsRepository(Application application) {
        prefs = application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean getFlag(String name) {
        return prefs.getBoolean(name, false);
    }

    public void setFlag(String name, boolean value) {
        prefs.edit().putBoolean(name, value).apply();
    }
}
