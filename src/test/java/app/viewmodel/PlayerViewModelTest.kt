/*
 * Tests PlayerViewModel directly. It covers how loadMedia builds a player and finds the current
 * episode, and what a second load, selectItem and startPlayback change. It also covers error
 * messages, audio scoring and track choice, the decoder order from HdrDecoderSelector, and the
 * position report on release. Fake decoders are registered with ShadowMediaCodecList, and reports
 * are read from the stub server that setUp signs in to.
 */
package app.viewmodel

import android.media.MediaCodecInfo
import android.media.MediaFormat
import app.settings.SettingsRepository
import app.testing.Jobs
import app.testing.Session
import app.testing.episodes
import app.testing.exo
import app.testing.loaded
import app.testing.report
import codec.DecoderInfo
import com.example.jellyclient2025.api.BackendRetrofitClient
import com.google.common.collect.ImmutableList
import common.PlaybackError
import common.TrackFormat
import common.TrackGroup
import common.TrackGroupInfo
import common.TrackInfo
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaCodecList
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    @get:Rule
    val jobs = Jobs()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        Session.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun loadMediaBuildsAPlayerForOneItem() {
        // The query after .m3u8 doesn't hide the extension, so the item still gets the HLS MIME
        // type. start 1500 becomes the position, and a frameRate of 0.05 ends up as 0.
        val vm = loaded("http://media/film.m3u8?x=1", "m1", start = 1500, frameRate = 0.05f)
        val parameters = vm.exo.e0()
        // With default settings, e0 gives de as l, these eight audio MIME types in this order as
        // p, and 6 as n.
        assertEquals(listOf("de"), parameters.l)
        assertEquals(listOf("audio/eac3", "audio/ac3", "audio/mp4a-latm", "audio/opus", "audio/flac", "audio/vnd.dts", "audio/vnd.dts.hd", "audio/true-hd"), parameters.p)
        assertEquals(6, parameters.n)
        val item = vm.exo.mediaItems.single()
        assertEquals("m1", item.mediaId)
        assertEquals("http://media/film.m3u8?x=1", item.b.a.toString())
        assertEquals("application/x-mpegURL", item.b.mimeType)
        assertEquals(1500, vm.exo.position)
        assertTrue(vm.exo.playWhenReady)
        assertEquals(listOf("Titel", "Beschreibung", "2024", listOf("Drama"), "hevc"), listOf(vm.titleState, vm.descriptionState, vm.yearState, vm.genresState, vm.videoCodecState).map { it.value })
        assertEquals(0f, vm.frameRate)
        // With the multichannel flag on, n is Int.MAX_VALUE instead of 6. An .mp4 URL gets
        // video/x-unknown.
        SettingsRepository(app).setFlag(SettingsRepository.MULTICHANNEL_ENABLED, true)
        val mp4 = loaded("http://media/film.mp4", "m2")
        assertEquals("video/x-unknown", mp4.exo.mediaItems.single().b.mimeType)
        assertEquals(Int.MAX_VALUE, mp4.exo.e0().n)
    }

    @Test
    fun loadMediaFindsTheEpisodeByIdTitleOrUrl() {
        // The URL matches nothing, so e2 is found by its id; all three episodes become items and
        // index 1 is current.
        val byId = loaded("http://other", "e2", episodes)
        assertEquals(listOf("e1", "e2", "e3"), byId.exo.mediaItems.map { it.mediaId })
        assertEquals(1, byId.exo.currentIndex)
        // With an unknown id, the title picks the third episode.
        assertEquals(2, loaded("http://other", "x", episodes, title = "Folge 3").exo.currentIndex)
        // Only the token in the query differs from e1's URL, and e1 is still chosen.
        val byUrl = loaded("http://media/e1.m3u8?token=b", "x", episodes)
        assertEquals(0, byUrl.exo.currentIndex)
        assertEquals("e1", byUrl.currentItemId)
        // With no match by id, title or URL, episodes is emptied and only the one item is played.
        val none = loaded("http://media/film.mp4", "x", episodes)
        assertEquals(emptyList<Any>(), none.episodes)
        assertEquals(listOf("x"), none.exo.mediaItems.map { it.mediaId })
        // An episode without a URL still gets an item, with b null, and it shifts e1 to index 1.
        // Here the URL has no query at all.
        val withoutUrl = loaded("http://media/e1.m3u8", "x", listOf(EpisodeItem("e0", "Folge 0", "", null)) + episodes)
        assertEquals(1, withoutUrl.exo.currentIndex)
        assertNull(withoutUrl.exo.mediaItems[0].b)
    }

    @Test
    fun loadMediaWithAPlayerChangesOnlyTheShownState() {
        val vm = loaded("http://media/e1.m3u8", "e1", episodes)
        val player = vm.exo
        // A second load into the same view model keeps the player and its three items; only the
        // title and currentItemId follow the new call.
        loaded("http://media/film.mp4", "m9", title = "Anderer Titel", vm = vm)
        assertSame(player, vm.exo)
        assertEquals(listOf("e1", "e2", "e3"), player.mediaItems.map { it.mediaId })
        assertEquals("Anderer Titel", vm.titleState.value)
        assertEquals("m9", vm.currentItemId)
    }

    @Test
    fun selectItemShowsTheEpisodeAndReportsTheItemLeft() {
        val vm = loaded("http://media/e1.m3u8", "e1", episodes, serverId = server.url())
        // These values stand for earlier fallbacks and retries. Moving to e3 clears both and
        // reports e1 as stopped.
        vm.decoderFallbackItemId = "e1"
        vm.retryCount = 2
        vm.selectItem("e3")
        assertEquals("Folge 3", vm.titleState.value)
        assertEquals("Das Ende", vm.descriptionState.value)
        assertNull(vm.decoderFallbackItemId)
        assertEquals(0, vm.retryCount)
        assertEquals("e1", server.report("POST /Sessions/Playing/Stopped")["ItemId"])
    }

    @Test
    fun startPlaybackRebuildsThePlayerForANewItemOnly() {
        val vm = loaded("http://media/e1.m3u8", "e1", episodes)
        // The 42 000 set through A on e1 is carried into the player rebuilt after selectItem(e2).
        vm.exo.A(0, 42_000, false)
        vm.selectItem("e2")
        val old = vm.exo
        PlayerViewModel.startPlayback(vm)
        val rebuilt = vm.exo
        assertNotSame(old, rebuilt)
        assertEquals(1, rebuilt.currentIndex)
        assertEquals("http://media/e2.mp4", rebuilt.mediaItems[1].b.a.toString())
        assertEquals(42_000, rebuilt.position)
        // The current item has not changed, so a second startPlayback keeps the player.
        PlayerViewModel.startPlayback(vm)
        assertSame(rebuilt, vm.exo)
    }

    @Test
    fun playerErrorsGiveTheirMessages() {
        val vm = PlayerViewModel(app, t.e2_2())
        val messages = listOf(2002, 4001, 5001, 1003).map {
            // 1003 is sent without a message, so its text comes from the code's name. 3001 comes
            // with a message, and that message is shown.
            PlayerViewModel.handlePlayerError(vm, PlaybackError(if (it == 1003) null else "kaputt", null, it, 0))
            vm.errorState.value
        }
        assertEquals(
            listOf(
                "Verbindung zum Server zu langsam oder unterbrochen.",
                "Codec-Fehler: Dieses Gerät unterstützt dieses Video-Profil (z.B. 10-bit HEVC / DV Pipeline) nicht.",
                "Audio-Ausgabe fehlgeschlagen (HDMI/Receiver/Passthrough). Versuche andere Audiospur...",
                "Fehler: ERROR_CODE_TIMEOUT",
            ),
            messages,
        )
        PlayerViewModel.handlePlayerError(vm, PlaybackError("kaputt", null, 3001, 0))
        assertEquals("Fehler: kaputt", vm.errorState.value)
    }

    @Test
    fun audioChoiceRanksGermanChannelsAndCodec() {
        val vm = PlayerViewModel(app, t.e2_2())
        val germanSurround = TrackFormat("audio/eac3", "de", 6, 0, 0f)
        // Worked from these four cases. German adds 1 000 000: 1 146 000 against 146 000 for the
        // same track in en. Language is trimmed and matched without case, so " DEU " counts as
        // German. Surround eac3 beats stereo AAC by 69 000. With 8 as the fourth value and false
        // as the flag, the German track drops by 250 000.
        assertEquals(1_146_000, vm.scoreAudioFormat(germanSurround, true))
        assertEquals(1_077_000, vm.scoreAudioFormat(TrackFormat("audio/mp4a-latm", " DEU ", 2, 0, 0f), true))
        assertEquals(146_000, vm.scoreAudioFormat(TrackFormat("audio/eac3", "en", 6, 0, 0f), true))
        assertEquals(896_000, vm.scoreAudioFormat(TrackFormat("audio/eac3", "de", 6, 8, 0f), false))

        // Indices: 0 is en eac3 with 6 channels, 1 is de AAC stereo, 2 is de true-hd with 8
        // channels, and 3 is de eac3 with 8 channels.
        val group = TrackGroup(1, TrackFormat("audio/eac3", "en", 6, 0, 0f), TrackFormat("audio/mp4a-latm", "de", 2, 0, 0f),
            TrackFormat("audio/true-hd", "de", 8, 0, 0f), TrackFormat("audio/eac3", "de", 8, 0, 0f))
        fun tracks(selected: Int) = TrackInfo(ImmutableList.copyOf(arrayOf(TrackGroupInfo(group, BooleanArray(4) { true }, BooleanArray(4) { it == selected }))))
        // With 6 passed, both 8-channel tracks lose to index 1, and true-hd, being in the set, is
        // never taken. With null instead of 6, index 3 wins.
        val choice = vm.selectAudioTrack(tracks(0), true, 6, setOf("audio/true-hd"), false)!!
        assertEquals(listOf(1), choice.trackIndices)
        // When the best track is already the selected one, the result is null unless the last flag
        // is true.
        assertNull(vm.selectAudioTrack(tracks(1), true, 6, setOf("audio/true-hd"), false))
        assertEquals(listOf(1), vm.selectAudioTrack(tracks(1), true, 6, setOf("audio/true-hd"), true)!!.trackIndices)
        assertEquals(listOf(3), vm.selectAudioTrack(tracks(0), true, null, setOf("audio/true-hd"), false)!!.trackIndices)

        // Returns false while no player exists. After a load, the override is applied and is the
        // only one.
        assertFalse(vm.overrideAudioTrack(choice, "test"))
        loaded("http://media/film.mp4", "m1", vm = vm)
        assertTrue(vm.overrideAudioTrack(choice, "test"))
        assertEquals(listOf(choice), vm.exo.e0().overrides)
    }

    /**
     * Registers a 4K decoder with the given name for one MIME type, so the selector has decoders
     * to keep and order.
     */
    private fun decoder(name: String, mime: String) = ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat(mime, 3840, 2160))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
        ).build()
    )

    @Test
    fun decoderChoiceFollowsTheContent() {
        // Registered in order 1 to 4; the asserts below show which ones the selector keeps and in
        // what order.
        listOf("c2.vendor.hevc.decoder", "c2.dolby.hevc.decoder", "c2.vendor.hdr10plus.decoder", "c2.other.hevc.decoder").forEach { decoder(it, "video/hevc") }
        val vm = PlayerViewModel(app, t.e2_2())
        fun names(filter: Boolean, excludeHdr10Plus: Boolean) =
            HdrDecoderSelector(vm, filter, excludeHdr10Plus).getDecoderInfos("video/hevc", false, false).map { (it as DecoderInfo).name }
        vm.videoCodecState.value = "hevc"
        // For plain hevc, the second and third decoders are dropped and the others keep their
        // registration order.
        assertEquals(listOf("c2.vendor.hevc.decoder", "c2.other.hevc.decoder"), names(true, false))
        vm.videoCodecState.value = "dvhe.05.06"
        // For dvhe content with filter on, the second decoder comes first and the third last.
        // Excluding HDR10+ drops the third, and filter off gives the plain hevc list.
        assertEquals(listOf("c2.dolby.hevc.decoder", "c2.vendor.hevc.decoder", "c2.other.hevc.decoder", "c2.vendor.hdr10plus.decoder"), names(true, false))
        assertEquals(listOf("c2.dolby.hevc.decoder", "c2.vendor.hevc.decoder", "c2.other.hevc.decoder"), names(true, true))
        assertEquals(listOf("c2.vendor.hevc.decoder", "c2.other.hevc.decoder"), names(false, false))
        // Matching ignores case, and hdr10 without the plus does not count as HDR10+.
        assertTrue(PlayerViewModel.isDolbyVision(vm, "DVH1.08") && PlayerViewModel.isHdr10Plus("HEVC HDR10+"))
        assertFalse(PlayerViewModel.isDolbyVision(vm, "hvc1.2") || PlayerViewModel.isHdr10Plus("hdr10"))
    }

    @Test
    fun decoderChoiceNeverEmptiesTheList() {
        decoder("c2.dolby.dv.decoder", "video/dolby-vision")
        val vm = PlayerViewModel(app, t.e2_2())
        // The only decoder is kept even with filter off, so the result is not empty.
        assertEquals(1, HdrDecoderSelector(vm, false, false).getDecoderInfos("video/dolby-vision", false, false).size)
    }

    @Test
    fun releaseReportsThePositionUnlessSwitching() {
        val vm = loaded("http://media/film.mp4", "m1", serverId = server.url())
        // With isSwitching set, release sends no report; the first Stopped report seen is the one
        // for m2.
        vm.isSwitching = true
        vm.releasePlayer()
        vm.isSwitching = false
        loaded("http://media/film.mp4", "m2", serverId = server.url(), vm = vm)
        val player = vm.exo
        // 90 000 becomes 900 000 000 ticks, 10 000 per unit, as in the ended report.
        player.A(0, 90_000, false)
        // onCleared sends the report for m2 and sets player to null.
        vm.onCleared()
        val report = server.report("POST /Sessions/Playing/Stopped")
        assertEquals(listOf("m2", "900000000"), listOf(report["ItemId"], report["PositionTicks"]))
        assertNull(vm.player)
        assertTrue(player.t0 && player.u.S)

        // With the client set up from null prefs, the report for m3 is refused and only logged.
        BackendRetrofitClient.INSTANCE.init(null)
        loaded("http://media/film.mp4", "m3", serverId = server.url()).onCleared()
        val refused = { ShadowLog.getLogsForTag("PLAYBACK").any { it.msg == "report for m3 refused" } }
        // The log line can appear after onCleared returns, so it is polled up to 500 times every
        // 20 ms, which is 10 seconds in all.
        repeat(500) { if (!refused()) Thread.sleep(20) }
        assertTrue(refused())
        assertTrue(server.reports.none { it["ItemId"] == "m3" })
    }
}
