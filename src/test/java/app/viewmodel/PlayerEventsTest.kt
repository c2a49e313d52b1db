/*
 * Drives PlayerViewModel through player callbacks and checks its reactions. The cases cover error
 * codes that rebuild or retry the player, audio fallback per item, and track checks. They also
 * cover the first-frame watchdog, reports on ended playback and item changes, and frame-rate
 * changes. Each test loads a view model with loaded, raises events through event or fail, and
 * reads state through exo.
 */
package app.viewmodel

import analytics.EventInfo
import android.os.Looper
import android.view.Display
import app.testing.Jobs
import app.testing.Session
import app.testing.exo
import app.testing.loaded
import app.testing.report
import com.google.common.collect.ImmutableList
import common.PlaybackError
import common.PlayerEventListener
import common.TrackFormat
import common.TrackGroup
import common.TrackGroupInfo
import common.TrackInfo
import common.VideoDimensions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PlayerEventsTest {
    @get:Rule
    val jobs = Jobs()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        Session.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Tests pass a lambda that calls one PlayerEventListener method, then check how the view model
     * reacted.
     */
    private fun PlayerViewModel.event(event: (PlayerEventListener) -> Unit) = exo.v.e(0, event)

    /**
     * Only the code varies. playerErrorsGiveTheirMessages in PlayerViewModelTest shows the message
     * a code gives, such as the codec message for 4001 and the audio message for 5001.
     */
    private fun PlayerViewModel.fail(code: Int) = event { it.onPlayerError(PlaybackError("kaputt", null, code, 0)) }

    /**
     * One group of three supported audio tracks: index 0 is surround eac3 in en, 1 is surround ac3
     * in de, and 2 is stereo AAC in de. Only the index passed as selected is marked selected.
     */
    private fun audio(selected: Int) = TrackInfo(ImmutableList.copyOf(arrayOf(TrackGroupInfo(
        TrackGroup(1, TrackFormat("audio/eac3", "en", 6, 0, 0f), TrackFormat("audio/ac3", "de", 6, 0, 0f), TrackFormat("audio/mp4a-latm", "de", 2, 0, 0f)),
        booleanArrayOf(true, true, true), BooleanArray(3) { it == selected }))))

    @Test
    fun dolbyVisionDecoderFailureFallsBackToHdr10Once() {
        val vm = loaded(dolbyVision = true)
        val first = vm.exo
        // With dolbyVision, the first 4001 builds a new player, and the second 4001 keeps the
        // rebuilt one, so the fallback happens once.
        vm.fail(4001)
        assertEquals("Dolby Vision Wiedergabe fehlgeschlagen → Fallback auf HDR10 (kein Blackscreen).", vm.errorState.value)
        val rebuilt = vm.exo
        assertNotSame(first, rebuilt)
        vm.fail(4001)
        assertSame(rebuilt, vm.exo)
    }

    @Test
    fun otherDecoderFailureRetriesOnce() {
        val vm = loaded()
        // Each attempt first stops the player and clears playWhenReady, so only a retry by the
        // view model can make it ready and playing again.
        repeat(2) { attempt ->
            vm.exo.stop()
            vm.exo.setPlayWhenReady(false)
            vm.fail(4003)
            // Runs the work posted to the main looper before checking.
            shadowOf(Looper.getMainLooper()).idle()
            // True only on attempt 0: the first 4003 restarts playback and the second leaves the
            // player stopped.
            assertEquals(attempt == 0, vm.exo.z0.playbackState == h5.c0_2.STATE_READY && vm.exo.playWhenReady)
        }
    }

    @Test
    fun audioFailureTriesSurroundThenStereoThenGivesUp() {
        val vm = loaded()
        vm.exo.tracks = audio(selected = 0)
        // Starting from selected 0, the fallbacks go to index 1 (German surround) and then index 2
        // (German stereo). A third audio failure ends with the message instead of another
        // override.
        vm.fail(5001)
        assertEquals(listOf(1), vm.exo.e0().overrides.single().trackIndices)
        vm.fail(5002)
        assertEquals(listOf(2), vm.exo.e0().overrides.single().trackIndices)
        vm.fail(5001)
        assertEquals("Keine abspielbare Audiospur gefunden. Lösung: Passthrough aus oder Server-Transcode aktivieren.", vm.errorState.value)
        // A new item resets the fallback, so the next failure starts again at index 1.
        vm.selectItem("e2")
        vm.fail(5001)
        assertEquals(listOf(1), vm.exo.e0().overrides.single().trackIndices)
    }

    @Test
    fun tracksChangedChecksTheVideoAndAppliesTheAudioOncePerItem() {
        val vm = loaded()
        vm.event { it.onTracksChanged(audio(selected = 0)) }
        // The first onTracksChanged for e1 picks index 1, the German surround track.
        assertEquals(listOf(1), vm.exo.e0().overrides.single().trackIndices)
        vm.exo.r0(u5.j_2(vm.exo.e0()).c(1).b())
        // After the r0 call, the same event for the same item adds no override, so the choice is
        // made once per item.
        vm.event { it.onTracksChanged(audio(selected = 0)) }
        assertTrue(vm.exo.e0().overrides.isEmpty())
        vm.selectItem("e2")
        // With an audio retry for e2 already counted, the new item also gets no override.
        vm.audioRetryItemId = "e2"
        vm.retryCount = 1
        vm.event { it.onTracksChanged(audio(selected = 0)) }
        assertTrue(vm.exo.e0().overrides.isEmpty())

        // A selected video track that is marked unsupported makes the view model show the codec
        // message, and the player ends in STATE_IDLE.
        val video = TrackGroupInfo(TrackGroup(2, TrackFormat("video/dolby-vision", null, 0, 0, 24f)), booleanArrayOf(false), booleanArrayOf(true))
        vm.event { it.onTracksChanged(TrackInfo(ImmutableList.copyOf(arrayOf(video)))) }
        assertEquals("Codec-Fehler: Dieses Gerät unterstützt dieses Video-Profil (z.B. 10-bit HEVC / DV Pipeline) nicht.", vm.errorState.value)
        assertEquals(h5.c0_2.STATE_IDLE, vm.exo.z0.playbackState)
    }

    @Test
    fun dolbyVisionWatchdogWaitsForTheFirstFrame() {
        val dispatcher = StandardTestDispatcher()
        // Overrides the rule's Unconfined, so coroutines now wait for this scheduler and time has
        // to be advanced by hand. Jobs.after still resets Main.
        Dispatchers.setMain(dispatcher)
        val vm = loaded(dolbyVision = true)
        // There is no watchdog until the main looper runs its posted work; after idle it is
        // active.
        assertNull(vm.loadJob)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.loadJob!!.isActive)
        // A first frame cancels the watchdog and clears loadJob, so advancing 10 000 ms afterwards
        // changes nothing.
        vm.exo.B.o.e(0) { it.onRenderedFirstFrame(EventInfo(0), Any()) }
        assertNull(vm.loadJob)
        dispatcher.scheduler.advanceTimeBy(10_000)
        val player = vm.exo
        // State 3 with no first frame after it: 10 000 ms later a new player has been built, still
        // for e1.
        vm.event { it.onPlaybackStateChanged(3) }
        dispatcher.scheduler.advanceTimeBy(10_000)
        assertNotSame(player, vm.exo)
        assertEquals("e1", vm.lastSetId)
    }

    @Test
    fun playbackEndedReportsThePositionOrShowsBuffering() {
        val vm = loaded(serverId = server.url())
        // The reported ticks are 10 000 times the 1500 passed to A: 1500 × 10 000 = 15 000 000.
        vm.exo.A(0, 1500, false)
        vm.event { it.onPlaybackStateChanged(4) }
        assertEquals("15000000", server.report("POST /Sessions/Playing/Stopped")["PositionTicks"])
        assertFalse(vm.isBuffering.value as Boolean)
        val unknown = loaded()
        // Without a serverId, the ended event shows buffering instead.
        unknown.event { it.onPlaybackStateChanged(4) }
        assertEquals(true, unknown.isBuffering.value)
    }

    @Test
    fun mediaItemTransitionFollowsTheNewEpisode() {
        val vm = loaded(serverId = server.url())
        // Non-default values, so that their reset on the transition can be seen.
        vm.retryCount = 2
        vm.frameRateState.set(24f)
        vm.exo.A(1, 0, false)
        assertEquals(listOf("Folge 2", "", "e2"), listOf(vm.titleState.value, vm.descriptionState.value, vm.currentItemId))
        assertEquals(0, vm.retryCount)
        assertEquals(0f, vm.frameRateState.get())
        // The Stopped report names the item that was left, e1, not the new one.
        assertEquals("e1", server.report("POST /Sessions/Playing/Stopped")["ItemId"])
    }

    @Test
    fun newFrameRateShowsBufferingAndIsStored() {
        val vm = loaded()
        // The format carries the new rate before the size event; after the event, buffering shows
        // and 23.976 is stored.
        vm.exo.videoFormat = TrackFormat("video/hevc", null, 0, 0, 23.976f)
        vm.event { it.onVideoSizeChanged(VideoDimensions(3840, 2160)) }
        assertEquals(true, vm.isBuffering.value)
        assertEquals(23.976f, vm.frameRateState.get())
    }
}
