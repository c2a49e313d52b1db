/*
 * Shared fixtures for the player tests: three episodes, a builder that calls loadMedia on a new or
 * given PlayerViewModel with fixed metadata, and exo to reach the player as h5.c0_2. Passing vm
 * reuses a view model, which lets a test load a second time into a player that already exists.
 */
package app.testing

import android.view.Display
import app.settings.SettingsRepository
import app.viewmodel.EpisodeItem
import app.viewmodel.PlayerViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay

/**
 * e1's URL carries a query and e2 has an empty description. Tests rely on both: they match e1 by a
 * URL whose query differs, and they expect the empty text after moving to e2.
 */
val episodes = listOf(
    EpisodeItem("e1", "Folge 1", "Der Anfang", "http://media/e1.m3u8?token=a"),
    EpisodeItem("e2", "Folge 2", "", "http://media/e2.mp4"),
    EpisodeItem("e3", "Folge 3", "Das Ende", "http://media/e3.mp4"),
)

/**
 * A player view model that loaded the item, by default the first of the episodes; with dolbyVision a
 * Dolby Vision item, and the settings and the display allow Dolby Vision with an HDR10 base.
 */
fun loaded(
    url: String = episodes[0].streamUrl, itemId: String = "e1", list: List<EpisodeItem> = episodes, title: String = "Titel", serverId: String? = null,
    start: Long = 0, frameRate: Float = 1f, dolbyVision: Boolean = false, vm: PlayerViewModel = PlayerViewModel(RuntimeEnvironment.getApplication(), t.e2_2()),
) = vm.also {
    // This is set before loadMedia, so the load already runs with HDR enabled and a display that
    // reports both types.
    if (dolbyVision) {
        SettingsRepository(RuntimeEnvironment.getApplication()).setFlag(SettingsRepository.HDR_ENABLED, true)
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayHdrCapabilities(
            Display.DEFAULT_DISPLAY, 1000f, 500f, 0.1f, Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION, Display.HdrCapabilities.HDR_TYPE_HDR10)
    }
    // dolbyVision also switches the codec string passed to loadMedia from hevc to dvhe.08.
    it.loadMedia(url, title, "Beschreibung", "poster.jpg", itemId, serverId, start, list, "FSK 12", null, "mkv", 5, if (dolbyVision) "dvhe.08" else "hevc", "eac3", frameRate, "2024", listOf("Drama"))
}

/**
 * Throws when player is null or of another type.
 */
val PlayerViewModel.exo get() = player as h5.c0_2
