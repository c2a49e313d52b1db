/*
 * Keeps the state of a media playback screen in observable value holders and owns at most one
 * ExoPlayer at a time, which loadMedia builds and releasePlayer tears down. loadMedia stores the
 * metadata and matches the requested item against the episode list. Only while playerState is null
 * does it go on to read settings and the display's HDR support, configure renderers, track
 * selection and buffering, and queue either one item or the whole episode list. startPlayback
 * restarts the current item by releasing the player, clearing playerState and calling loadMedia
 * again, with isSwitching set so the release sends no playback report. selectItem moves
 * currentItemId and resets the per-item retry fields, while selectAudioTrack and scoreAudioFormat
 * rank audio tracks by language, channel count and codec.
 */
package app.viewmodel;

import a5.b1_2;
import a5.c1_2;
import a5.e1_2;
import a5.g1_2;
import a5.i1_2;
import a5.k1_2;
import a5.q0_2;

import android.app.Application;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.media3.exoplayer.ExoPlayer;

import com.example.jellyclient2025.api.CastCrew;

import app.series.ItemSwitchTask;
import app.settings.SettingsRepository;
import app.tasks.ViewModelTask;

import collections.EmptyItems;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import h5.d1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.NonCancellable;

import scope.Blocking;
import scope.Launcher;

import state.FloatCell;
import state.LongCell;
import state.MutableValue;
import state.ValueStates;

import t.e2_2;

import util.Checks;

/**
 * Values the UI observes live in MutableValue, LongCell and FloatCell holders. The plain fields
 * hold bookkeeping for the current item, the retries and the pending job, and are read and written
 * only by the methods of this class shown here.
 */
public final class PlayerViewModel extends AndroidViewModel {

    /**
     * The same EmptyItems.INSTANCE is the initial value of genres and episodes, and loadMedia
     * falls back to it when no episode matches.
     */
    public static List emptyList = EmptyItems.INSTANCE;

    /**
     * Holds the current ExoPlayer or null. loadMedia builds a new player only while this is null,
     * and releasePlayer always resets it to null.
     */
    public final MutableValue playerState = ValueStates.mutableValueOf(null);
    public final MutableValue titleState = ValueStates.mutableValueOf("Stream");
    public final MutableValue yearState = ValueStates.mutableValueOf("");
    public final MutableValue genresState;
    public final MutableValue ratingState;
    public final MutableValue episodesState;

    /**
     * Set by selectItem and by loadMedia. When loadMedia matches an episode by title or URL, this
     * becomes that episode's id rather than the id that was passed in.
     */
    public String currentItemId;
    /**
     * loadMedia replaces this only while it is 0, so once a nonzero value is stored it stays the
     * seek position for every later player build.
     */
    public long startPositionMs;
    /**
     * Needed together with currentItemId before ItemSwitchTask or PlaybackReportTask is launched;
     * while it is null, neither task starts.
     */
    public String serverId;
    /**
     * Always true; loadMedia hands it to the new player through exo.p0.
     */
    public final boolean playWhenReady;
    /**
     * This field, audioRetryItemId, preferredAudioItemId and retryCount are cleared together
     * whenever selectItem or loadMedia runs.
     */
    public String decoderFallbackItemId;
    public String audioRetryItemId;
    public String preferredAudioItemId;
    /**
     * startPlayback returns early when this equals currentItemId, so the same item is not
     * restarted twice in a row.
     */
    public String lastSetId;
    /**
     * loadMedia compares this with the item it loads; when they are equal, Dolby Vision decoding
     * is not allowed for that build.
     */
    public String lastLoadedId;
    public int retryCount;
    /**
     * True only inside startPlayback's try block; releasePlayer skips the playback report while it
     * is set.
     */
    public boolean isSwitching;
    /**
     * Cancelled and cleared by cancelPendingJob, which selectItem, loadMedia and releasePlayer all
     * call.
     */
    public Job loadJob;
    public final MutableValue isBuffering;
    public final MutableValue descriptionState;
    public final MutableValue crewState;
    public final MutableValue posterUrlState;
    public final MutableValue containerState;
    public final LongCell bufferPositionState;
    public final MutableValue videoCodecState;
    public final MutableValue audioCodecState;
    public final FloatCell frameRateState;
    public final MutableValue errorState;
    /**
     * Starts true; setFinished writes its argument here.
     */
    public final MutableValue isReady;
    /**
     * Reset to false by selectItem, loadMedia and releasePlayer.
     */
    public boolean firstFrameRendered = false;

    /**
     * Exact-match set for scoreAudioFormat. Any other code that starts with "de" also counts as
     * preferred there.
     */
    public final Set preferredLanguages;

    @Override
    public final void onCleared() {
        // Releasing here also launches the playback report when an item and server are known,
        // because isSwitching is false outside startPlayback.
        this.releasePlayer();
    }

    public final ExoPlayer getPlayer() {
        return (ExoPlayer)this.playerState.getValue();
    }

    public final void setError(String error) {
        this.errorState.setValue(error);
    }

    /**
     * Rebuilds the player for currentItemId. The stream URL is taken from the matching episode
     * first, then from the player's current media item. The title, description and all other
     * metadata are re-fed from the current state, so only the player itself changes.
     */
    public static final void startPlayback(PlayerViewModel viewModel) {
        String itemId = viewModel.currentItemId;
        if (itemId == null) {
            return;
        }
        String lastId = viewModel.lastSetId;
        // areEqual also handles a null lastSetId, which never equals a non-null itemId, so the
        // first restart always proceeds.
        boolean isSameItem = Intrinsics.areEqual(lastId, itemId);
        if (isSameItem) {
            return;
        }
        // lastLoadedId is set before loadMedia runs. As long as episode matching keeps the same
        // id, loadMedia then sees the same item and turns Dolby Vision off for this rebuild.
        viewModel.lastSetId = itemId;
        viewModel.lastLoadedId = itemId;
        ExoPlayer player = viewModel.getPlayer();
        // Read from the old player before it is released; it becomes loadMedia's startPositionMs
        // argument, and is 0 when there is no player.
        long currentPosition = (player != null) ? ((h5.c0_2)player).U() : 0L;
        EpisodeItem episode = null;
        // Linear search; the first episode whose id equals itemId wins, and episode stays null
        // when none does.
        Iterator it = viewModel.getEpisodes().iterator();
        while(true) {
            if (!it.hasNext()) break;

            Object element = it.next();
            if (((EpisodeItem)element).id.equals(itemId)) {
                episode = (EpisodeItem)element;
                break;
            }
        }

        String mediaUrl = null;
        if (episode != null) {
            String episodeUrl = episode.streamUrl;
            if (episodeUrl != null) {
                mediaUrl = episodeUrl;
            }
        }
        // Ohne Episoden-URL die URL des aktuellen MediaItems verwenden
        if (mediaUrl == null && player != null) {
            a5.j_2 playerBase1 = (a5.j_2)player;
            h5.c0_2 exo = (h5.c0_2)playerBase1;
            c1_2 timeline = exo.W();
            a5.h0_2 mediaItem = null;
            if (!timeline.p()) {
                int currentIndex = exo.S();
                b1_2 period = (b1_2)playerBase1.j;
                mediaItem = timeline.m(currentIndex, period, 0L).c;
            }

            if (mediaItem != null) {
                a5.e0_2 localConfiguration = mediaItem.b;
                if (localConfiguration != null) {
                    Uri uri = localConfiguration.a;
                    if (uri != null) {
                        mediaUrl = uri.toString();
                    }
                }
            }
        }

        // With no URL from either source, nothing is released and the existing player keeps
        // running.
        if (mediaUrl == null) {
            return;
        }

        String title = null;
        if (episode != null) {
            title = episode.title;
        } else {
            title = (String)viewModel.titleState.getValue();
        }

        // Falls back to the stored description both when no episode matched and when the matched
        // episode has a null description.
        String description = null;
        if (episode != null) {
            description = episode.description;
        }
        if (description == null) {
            description = (String)viewModel.descriptionState.getValue();
        }

        // The finally block clears the flag even if loadMedia throws, so later releases report
        // again.
        viewModel.isSwitching = true;
        try {
            viewModel.cancelPendingJob();
            // The player must be released and playerState cleared here. loadMedia only builds a
            // player when playerState is null, so without this step it would only update the
            // metadata.
            viewModel.releasePlayer();
            viewModel.playerState.setValue(null);
            String poster = (String)viewModel.posterUrlState.getValue();
            String currentServerId = viewModel.serverId;
            // A null serverId is passed on as an empty string.
            if (currentServerId == null) {
                currentServerId = "";
            }
            viewModel.loadMedia(mediaUrl, title, description, poster, itemId, currentServerId, currentPosition, viewModel.getEpisodes(), (String)viewModel.ratingState.getValue(), (CastCrew)viewModel.crewState.getValue(), (String)viewModel.containerState.getValue(), viewModel.bufferPositionState.get(), viewModel.getVideoCodec(), (String)viewModel.audioCodecState.getValue(), viewModel.frameRateState.get(), (String)viewModel.yearState.getValue(), (List)viewModel.genresState.getValue());
        } finally {
            viewModel.isSwitching = false;
        }
    }

    /**
     * Logs the error name and code, then maps the code to a German message shown through
     * errorState. Each pair of codes shares one message. Any other code falls back to the
     * localized message, or to error.a() when that is null; for example, code 9999 with a null
     * message gives "Fehler: " followed by error.a().
     */
    public static final void handlePlayerError(PlayerViewModel viewModel, q0_2 error) {
        String codeName = error.a();
        int code = error.j;
        Log.e("V-NXT_ERROR", "ExoPlayer Error: " + codeName + " (" + code + ")");
        String message;
        if (code == 2001 || code == 2002) {
            message = "Verbindung zum Server zu langsam oder unterbrochen.";
        } else if (code == 4001 || code == 4003) {
            message = "Codec-Fehler: Dieses Ger\u00e4t unterst\u00fctzt dieses Video-Profil (z.B. 10-bit HEVC / DV Pipeline) nicht.";
        } else if (code == 5001 || code == 5002) {
            message = "Audio-Ausgabe fehlgeschlagen (HDMI/Receiver/Passthrough). Versuche andere Audiospur...";
        } else {
            String localizedMessage = error.getLocalizedMessage();
            message = "Fehler: ".concat(localizedMessage == null ? error.a() : localizedMessage);
        }
        viewModel.setError(message);
    }

    /**
     * Returns false, changing nothing, when there is no player or no current item. Otherwise it
     * copies the player's current parameters into a builder, so other settings are kept, adds the
     * override, applies the result through exo.r0 and returns true.
     */
    public final boolean overrideAudioTrack(common.TrackOverride trackOverride, String reason) {
        ExoPlayer player = this.getPlayer();
        if (player == null) {
            return false;
        } else {
            String itemId = this.currentItemId;
            if (itemId == null) {
                return false;
            } else {
                Log.w("V-NXT_AUDIO", "Audio Override (" + reason + ") item=" + itemId);
                h5.c0_2 exo = (h5.c0_2)player;
                u5.j_2 builder = new u5.j_2((u5.k)exo.e0());
                builder.c(1);
                builder.a(trackOverride);
                exo.r0(builder.b());
                return true;
            }
        }
    }

    /**
     * Starts ready (isReady true), with empty lists and strings, zero frame rate and buffer position,
     * and German language codes as the preferred audio languages.
     */
    public PlayerViewModel(Application application, e2_2 state) {
        // The state parameter is not read in this constructor; every holder gets the initial value
        // listed in the comment above.
        super(application);
        List empty = EmptyItems.INSTANCE;
        this.genresState = ValueStates.mutableValueOf(empty);
        this.ratingState = ValueStates.mutableValueOf("");
        this.episodesState = ValueStates.mutableValueOf(empty);
        // Fixed to true here, so every player built by loadMedia receives true from this field.
        this.playWhenReady = true;
        this.isBuffering = ValueStates.mutableValueOf(Boolean.FALSE);
        this.descriptionState = ValueStates.mutableValueOf("");
        this.crewState = ValueStates.mutableValueOf(null);
        this.posterUrlState = ValueStates.mutableValueOf("");
        this.containerState = ValueStates.mutableValueOf("");
        this.bufferPositionState = new LongCell(0L);
        this.videoCodecState = ValueStates.mutableValueOf("");
        this.audioCodecState = ValueStates.mutableValueOf("");
        this.frameRateState = new FloatCell(0.0F);
        this.errorState = ValueStates.mutableValueOf(null);
        this.isReady = ValueStates.mutableValueOf(Boolean.TRUE);
        // Lower-case codes, because scoreAudioFormat trims and lower-cases the track language
        // before looking it up.
        this.preferredLanguages = SetsKt.setOf("de", "deu", "ger", "de-de", "de-at", "de-ch");
    }

    /**
     * Switches the current item without rebuilding the player; startPlayback later reads the
     * currentItemId set here. When an old item and a server are known and the id changes,
     * ItemSwitchTask is launched for the old id on the IO dispatcher. A null newId also counts as
     * a change, because equals(null) is false.
     */
    public final void selectItem(String newId) {
        String oldId = this.currentItemId;
        String serverId = this.serverId;
        if (oldId != null && serverId != null) {
            if (!oldId.equals(newId)) {
                Launcher.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), null, new ItemSwitchTask(oldId, 1, serverId, null), 2);
            }
        }

        this.currentItemId = newId;
        Iterator iterator = this.getEpisodes().iterator();

        Object element;
        while(true) {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
            // A null or unknown newId matches no episode, so the title and description keep their
            // previous values.
            if (((EpisodeItem)element).id.equals(newId)) {
                break;
            }
        }

        EpisodeItem episode = (EpisodeItem)element;
        if (episode != null) {
            String title = episode.title;
            this.titleState.setValue(title);
            String description = episode.description;
            this.descriptionState.setValue(description);
        }

        // Per-item retry state and the pending job belong to the old item, so they are cleared
        // before anything runs for the new one.
        this.decoderFallbackItemId = null;
        this.audioRetryItemId = null;
        this.retryCount = 0;
        this.preferredAudioItemId = null;
        this.cancelPendingJob();
        this.firstFrameRendered = false;
    }

    public final String getVideoCodec() {
        return (String)this.videoCodecState.getValue();
    }

    public final void setBuffering(boolean buffering) {
        this.isBuffering.setValue(buffering);
    }

    public final void setFinished(boolean finished) {
        this.isReady.setValue(finished);
    }

    /**
     * Called before a new video frame rate is stored: playback shows as buffering while the
     * display switches to that rate; the screen clears it with setBuffering(false).
     */
    public final void prepareFrameRateChange() {
        this.setBuffering(true);
    }

    public final List getEpisodes() {
        return (List)this.episodesState.getValue();
    }

    public final float getFrameRate() {
        return this.frameRateState.get();
    }

    /**
     * Can be called with no job pending; the field ends up null either way.
     */
    public final void cancelPendingJob() {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }

        this.loadJob = null;
    }

    /**
     * Stores all metadata and resets error, buffering and retry state on every call. A new player
     * is built only when none exists; with an existing player, no new media is queued. mediaUrl,
     * serverId and crew are the only object parameters not checked for null.
     */
    public final void loadMedia(String mediaUrl, String title, String description, String posterUrl, String itemId, String serverId, long startPositionMs, List episodes, String rating, CastCrew crew, String container, long bufferPosition, String videoCodec, String audioCodec, float frameRate, String year, List genres) {
        // Stays empty when the display reports no capabilities or its types cannot be read, which
        // leaves both HDR flags false.
        Set hdrDisplayTypesLocal = SetsKt.emptySet();

        // Each check throws for a null argument before any state is touched.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(posterUrl, "posterUrl");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(episodes, "episodeList");
        Intrinsics.checkNotNullParameter(rating, "rating");
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(videoCodec, "vCodec");
        Intrinsics.checkNotNullParameter(audioCodec, "aCodec");
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(genres, "genres");
        this.titleState.setValue(title);
        this.descriptionState.setValue(description);
        this.posterUrlState.setValue(posterUrl);
        this.serverId = serverId;

        this.crewState.setValue(crew);
        this.yearState.setValue(year);
        this.genresState.setValue(genres);
        this.ratingState.setValue(rating);
        this.containerState.setValue(container);
        this.bufferPositionState.set(bufferPosition);
        this.videoCodecState.setValue(videoCodec);
        this.audioCodecState.setValue(audioCodec);
        // Frame rates of 0.1 or less, and NaN, are stored as 0.
        if (!(frameRate > 0.1F)) {
            frameRate = 0.0F;
        }

        this.frameRateState.set(frameRate);
        // These resets also run when a player already exists, so an error message from an earlier
        // item is cleared.
        this.setError(null);
        this.setBuffering(false);
        this.decoderFallbackItemId = null;
        this.audioRetryItemId = null;
        this.retryCount = 0;
        this.preferredAudioItemId = null;
        this.cancelPendingJob();
        this.firstFrameRendered = false;
        // Zielindex: zuerst per ID, dann per Titel, dann per URL ohne Query
        int finalTargetIndex = -1;
        int index;
        // With episodes [A, B, C] and an itemId found in none of them, a title equal to B's title
        // gives index 1, and itemId then becomes B's id.
        if (!episodes.isEmpty()) {
            Iterator iterator = episodes.iterator();
            index = 0;
            while (iterator.hasNext()) {
                if (((EpisodeItem)iterator.next()).id.equals(itemId)) {
                    finalTargetIndex = index;
                    break;
                }
                index++;
            }

            if (finalTargetIndex == -1) {
                Iterator titleIterator = episodes.iterator();
                index = 0;
                while (titleIterator.hasNext()) {
                    if (((EpisodeItem)titleIterator.next()).title.equals(title)) {
                        finalTargetIndex = index;
                        break;
                    }
                    index++;
                }
            }

            if (finalTargetIndex == -1) {
                // Only the part before the first "?" is compared, and a URL without "?" is kept
                // whole. For example, ".../v.mp4?start=5" and ".../v.mp4" match.
                String cleanUrl = StringsKt.substringBefore(mediaUrl, "?", mediaUrl);
                Iterator urlIterator = episodes.iterator();
                index = 0;
                while (urlIterator.hasNext()) {
                    String episodeUrl = ((EpisodeItem)urlIterator.next()).streamUrl;
                    if (episodeUrl != null && StringsKt.substringBefore(episodeUrl, "?", episodeUrl).equals(cleanUrl)) {
                        finalTargetIndex = index;
                        break;
                    }
                    index++;
                }
            }

            // Only a matched list is kept. Without a match, the episodes are cleared so the player
            // falls back to a single item.
            if (finalTargetIndex != -1) {
                itemId = ((EpisodeItem)episodes.get(finalTargetIndex)).id;
                this.episodesState.setValue(episodes);
            } else {
                this.episodesState.setValue(EmptyItems.INSTANCE);
            }
        } else {
            this.episodesState.setValue(EmptyItems.INSTANCE);
        }

        this.currentItemId = itemId;
        ExoPlayer player = this.getPlayer();
        // An existing player is left as is; only the metadata above changes.
        if (player == null) {
            // A stored 0 takes the argument: 0 with 120000 passed gives 120000. A stored 5000
            // stays 5000 whatever is passed.
            long savedPosition = this.startPositionMs;
            long resumePosition = savedPosition;
            if (savedPosition == 0L) {
                resumePosition = startPositionMs;
            }

            this.startPositionMs = resumePosition;
            Application app = this.getApplication();
            f5.m_2 httpFactoryBuilder = new f5.m_2(0);
            // The user agent string is set on the HTTP factory that the data source factory wraps.
            httpFactoryBuilder.n = "JellyClient2025/1.0";
            httpFactoryBuilder.l = true;
            t0.l_2 dataSourceFactory = new t0.l_2(app, httpFactoryBuilder);
            a5.h retryPolicy = new a5.h(3, 3);

            SettingsRepository settings = new SettingsRepository(this.getApplication());
            EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            // The three settings flags are read synchronously with runBlocking on the calling
            // thread, with query modes 0, 2 and 1 going into the three variables named here.
            boolean hdrEnabled = (Boolean)Blocking.runBlocking(emptyContext, new SettingsFlagQuery(settings, null, 0));
            boolean multichannelEnabled = (Boolean)Blocking.runBlocking(emptyContext, new SettingsFlagQuery(settings, null, 2));
            boolean alternateModeEnabled = (Boolean)Blocking.runBlocking(emptyContext, new SettingsFlagQuery(settings, null, 1));

            // Display id 0 is the default display. When it is missing, the first entry of
            // getDisplays() is used, and the result is null when there is no manager or no
            // displays.
            DisplayManager dm = this.getApplication().getSystemService(DisplayManager.class);
            Display display = dm != null ? dm.getDisplay(0) : null;
            if (display == null && dm != null) {
                Display[] displays = dm.getDisplays();
                if (displays != null && displays.length != 0) {
                    display = displays[0];
                } else {
                    display = null;
                }
            }

            Display.HdrCapabilities caps = null;
            if (display != null) {
                // Any failure while reading HDR capabilities counts the same as having none.
                try {
                    caps = display.getHdrCapabilities();
                } catch (Throwable e) {
                    caps = null;
                }
            }

            HdrCaps hdrCaps;
            if (caps == null) {
                hdrCaps = new HdrCaps(false, false);
            } else {
                // A failure while reading the supported types leaves the set empty instead of
                // aborting the load.
                try {
                    int[] supportedTypes = caps.getSupportedHdrTypes();
                    if (supportedTypes != null && supportedTypes.length != 0) {
                        if (supportedTypes.length == 1) {
                            hdrDisplayTypesLocal = SetsKt.setOf(supportedTypes[0]);
                        } else {
                            LinkedHashSet typeSet = new LinkedHashSet(MapsKt.mapCapacity(supportedTypes.length));
                            for (int type : supportedTypes) {
                                typeSet.add(type);
                            }
                            hdrDisplayTypesLocal = typeSet;
                        }
                    }
                } catch (Throwable e) {
                }

                // HDR-Typ-Konstanten per Reflection abfragen
                Integer hdrTypeDolbyVision = null;
                // When a constant field is missing on the running platform, the lookup throws, the
                // value stays null and that HDR type counts as unsupported.
                try {
                    hdrTypeDolbyVision = Display.HdrCapabilities.class.getField("HDR_TYPE_DOLBY_VISION").getInt(null);
                } catch (Throwable e) {
                }

                Integer hdrTypeHdr10Plus = null;
                try {
                    hdrTypeHdr10Plus = Display.HdrCapabilities.class.getField("HDR_TYPE_HDR10_PLUS").getInt(null);
                } catch (Throwable e) {
                }

                boolean supportsDolbyVision = hdrTypeDolbyVision != null && hdrDisplayTypesLocal.contains(hdrTypeDolbyVision);
                boolean supportsHdr10Plus = hdrTypeHdr10Plus != null && hdrDisplayTypesLocal.contains(hdrTypeHdr10Plus);
                hdrCaps = new HdrCaps(supportsDolbyVision, supportsHdr10Plus);
            }

            // With the HDR setting on, a Dolby Vision display without HDR10+ support and a new
            // item, allowDv and excludeHdr10Plus are both true. The rebuild that startPlayback
            // triggers for the same item sets both to false.
            boolean isSameItem = Intrinsics.areEqual(this.lastLoadedId, itemId);
            boolean allowDv = hdrEnabled && !isSameItem && hdrCaps.hasDolbyVision;
            boolean excludeHdr10Plus = allowDv && !hdrCaps.hasHdr10Plus;
            // 1 when the multichannel setting is on, otherwise 2; it is assigned to
            // renderersFactory.a below.
            int extensionMode = multichannelEnabled ? 1 : 2;
            HdrDecoderSelector decoderSelector = new HdrDecoderSelector(this, allowDv, excludeHdr10Plus);
            Application rendererApp = this.getApplication();
            d5.v_2 renderersFactory = new d5.v_2(rendererApp);
            renderersFactory.e = decoderSelector;
            renderersFactory.b = true;
            renderersFactory.a = extensionMode;

            Application selectorApp = this.getApplication();
            u5.r_2 trackSelector = new u5.r_2(selectorApp);
            u5.j_2 parametersBuilder = new u5.j_2(trackSelector.f());
            // 6 when the multichannel setting is off, Integer.MAX_VALUE otherwise.
            if (!multichannelEnabled) {
                parametersBuilder.n = 6;
            } else {
                parametersBuilder.n = Integer.MAX_VALUE;
            }

            // The "de" list and the ordered audio MIME list are set on the builder before it is
            // applied to the track selector.
            parametersBuilder.l = g1_2.e(new String[]{"de"});
            parametersBuilder.p = ImmutableList.copyOf(new String[]{"audio/eac3", "audio/ac3", "audio/mp4a-latm", "audio/opus", "audio/flac", "audio/vnd.dts", "audio/vnd.dts.hd", "audio/true-hd"});
            trackSelector.j(new u5.k(parametersBuilder));
            HashMap targetBufferBytes = new HashMap();
            // 144179200 bytes is 137.5 × 1048576, that is 137.5 MiB, stored under a single key.
            targetBufferBytes.put(i5.k.c.a, 144179200);
            // These calls pair the same values that are passed to the load control constructor
            // below: 1500, 3000, 15000 and 30000.
            h5.g_2.a(1500, 0, "bufferForPlaybackMs", "0");
            h5.g_2.a(3000, 0, "bufferForPlaybackAfterRebufferMs", "0");
            h5.g_2.a(15000, 1500, "minBufferMs", "bufferForPlaybackMs");
            h5.g_2.a(15000, 3000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
            h5.g_2.a(30000, 15000, "maxBufferMs", "minBufferMs");
            v5.e_2 allocator = new v5.e_2();
            h5.g_2 loadControl = new h5.g_2(allocator, 15000, 15000, 30000, 30000, 1500, 1500, 3000, 3000, true, targetBufferBytes);
            Application builderApp = this.getApplication();
            h5.m_2 builder = new h5.m_2(builderApp, renderersFactory);
            // Each assignment is preceded by a check that builder.E is still false. E is set true
            // only after the last assignment, right before the player is constructed from this
            // builder.
            Checks.checkState(!builder.E);
            builder.e = new b5.e_2(2, trackSelector);
            Checks.checkState(!builder.E);

            builder.j = retryPolicy;
            builder.k = true;
            Checks.checkState(!builder.E);
            builder.n = true;
            Checks.checkState(!builder.E);
            builder.f = new b5.e_2(1, loadControl);
            Checks.checkState(!builder.E);
            builder.l = 2;
            builder.m = true;
            Checks.checkState(!builder.E);
            builder.u = 30000L;
            Checks.checkState(!builder.E);
            builder.t = 30000L;
            z5.l_2 extractorsFactory = new z5.l_2();
            r5.p_2 mediaSourceFactory = new r5.p_2(dataSourceFactory, extractorsFactory);
            Checks.checkState(!builder.E);
            builder.d = new b5.e_2(3, mediaSourceFactory);
            // 2 when the alternate-mode setting is on, otherwise 0.
            int builderMode = !alternateModeEnabled ? 0 : 2;
            Checks.checkState(!builder.E);
            builder.p = builderMode;
            Checks.checkState(!builder.E);
            builder.E = true;
            h5.c0_2 exo = new h5.c0_2(builder);

            // The episode list is already empty whenever no index matched, so this branch also
            // covers the no-match case. The MIME type depends only on whether the URL contains
            // "m3u8" in any case; for example, ".../master.M3U8" gives the HLS type.
            if (this.getEpisodes().isEmpty() || finalTargetIndex == -1) {
                a5.z_2 clippingBuilder = new a5.z_2();
                new k1_2();
                List streamKeys = Collections.emptyList();
                ImmutableList subtitleConfiguration = ImmutableList.of();
                a5.c0_2 liveConfiguration = new a5.c0_2();
                a5.f0_2 requestMetadata = a5.f0_2.a;
                Uri uri = Uri.parse(mediaUrl);
                String mimeType = StringsKt.contains(mediaUrl, "m3u8", true) ? "application/x-mpegURL" : "video/x-unknown";

                a5.e0_2 localConfiguration = null;
                if (uri != null) {
                    localConfiguration = new a5.e0_2(uri, mimeType, null, streamKeys, subtitleConfiguration, -9223372036854775807L);
                }

                // Unlike the episode path, no title or description metadata is built for this
                // single item.
                a5.h0_2 mediaItem = new a5.h0_2(itemId, new a5.b0_2(clippingBuilder), localConfiguration, new a5.d0_2(liveConfiguration), a5.k0_2.B, requestMetadata);
                exo.H(ImmutableList.of(mediaItem));
                exo.A(0, this.startPositionMs, false);
            } else {
                // One media item per episode, in list order, so finalTargetIndex points at the
                // same entry in the queue. An episode without a URL gets a null local
                // configuration.
                Iterable episodeIterable = this.getEpisodes();
                ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodeIterable, 10));
                for (EpisodeItem episode : (Iterable<EpisodeItem>) episodeIterable) {
                    a5.z_2 clippingBuilder = new a5.z_2();
                    new k1_2();
                    List streamKeys = Collections.emptyList();
                    ImmutableList subtitleConfiguration = ImmutableList.of();
                    a5.c0_2 liveConfiguration = new a5.c0_2();
                    a5.f0_2 requestMetadata = a5.f0_2.a;
                    String episodeUrl = episode.streamUrl;
                    Uri uri = episodeUrl != null ? Uri.parse(episodeUrl) : null;
                    String episodeId = episode.id;
                    a5.j0_2 metadata = new a5.j0_2();
                    metadata.a = episode.title;
                    metadata.e = episode.description;
                    a5.k0_2 mediaMetadataItem = new a5.k0_2(metadata);
                    String mimeType = episodeUrl != null && StringsKt.contains(episodeUrl, "m3u8", true) ? "application/x-mpegURL" : "video/x-unknown";

                    a5.e0_2 localConfiguration = null;
                    if (uri != null) {
                        localConfiguration = new a5.e0_2(uri, mimeType, null, streamKeys, subtitleConfiguration, -9223372036854775807L);
                    }

                    items.add(new a5.h0_2(episodeId, new a5.b0_2(clippingBuilder), localConfiguration, new a5.d0_2(liveConfiguration), mediaMetadataItem, requestMetadata));
                }
                exo.H(items);
                exo.A(finalTargetIndex, this.startPositionMs, false);
            }

            // Both listeners are attached before playerState is set, so observers only ever see a
            // fully configured player.
            exo.p0(this.playWhenReady);
            exo.k0();
            DecoderEventListener decoderEventListener = new DecoderEventListener(this, exo);
            i5.f_2 analyticsCollector = exo.B;
            analyticsCollector.o.a(decoderEventListener);
            // The listener gets the frame rate after it was clamped above, and the same DV/HDR10+
            // decisions as the decoder selector.
            PlaybackErrorListener listener = new PlaybackErrorListener(this, exo, frameRate, allowDv, excludeHdr10Plus, trackSelector);
            exo.v.a(listener);
            this.playerState.setValue(exo);

            // Ids starting with "trailer_", such as "trailer_42", skip the ViewModelTask launch.
            if (!StringsKt.startsWith(itemId, "trailer_", false)) {
                Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new ViewModelTask(this, null, 22), 3);
            }
        }

    }

    /**
     * Cancels the pending job and stops the player, then launches the playback report. After that
     * it releases the player's handlers, listeners, internal thread and surface in order, and
     * always leaves playerState null, even when no player existed.
     */
    public final void releasePlayer() {
        this.cancelPendingJob();
        this.firstFrameRendered = false;
        ExoPlayer player = this.getPlayer();
        if (player != null) {
            h5.c0_2 exo = (h5.c0_2)player;
            // The value from exo.U() is multiplied by 10000 before reporting; for example, 90000
            // becomes 900000000.
            long posTicks = exo.U() * 10000L;
            String itemId = this.currentItemId;
            String sId = this.serverId;
            exo.t0();
            if (!this.isSwitching && itemId != null && sId != null) {
                // NonCancellable replaces the job in the launch context, so the report is not
                // cancelled with the view model scope. It is skipped while isSwitching is true or
                // when the item or server is unknown.
                Launcher.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO().plus(NonCancellable.INSTANCE), null, new PlaybackReportTask(sId, itemId, posTicks, null, 0), 2);
            }

            // Player freigeben
            StringBuilder logBuilder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(exo))).append(" [AndroidXMedia3/1.9.2] [")
                    .append(d5.m0_2.a_3).append("] [");
            String modules;
            synchronized (a5.i0_2.class) {
                modules = a5.i0_2.b;
            }
            d5.a_2.k(logBuilder.append(modules).append("]").toString());
            exo.z0();
            exo.H.j(false);
            exo.I.c(false);
            exo.J.c(false);
            h5.b0_2 optionalComponent = exo.N;
            if (optionalComponent != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                h5.b0_2.a(optionalComponent);
            }
            d5.e0_2 listenerHolder = exo.M;
            ((d5.i0_2) listenerHolder.g).a.removeCallbacksAndMessages(null);
            ((h5.c0_2) listenerHolder.b).l0((d5.z_2) listenerHolder.c);
            h5.i0_2 internalPlayer = exo.u;
            boolean released;
            // When the internal flag is not yet set and the thread is alive, a message is posted
            // and the wait on the condition decides the outcome. A flag already set or a dead
            // thread counts as released.
            if (!internalPlayer.S && internalPlayer.s.getThread().isAlive()) {
                internalPlayer.S = true;
                d5.f_2 condition = new d5.f_2(internalPlayer.y);
                internalPlayer.q.a(7, condition).b();
                released = condition.b(internalPlayer.D);
            } else {
                released = true;
            }
            // Only when the wait returned false is event 10 sent to the listeners before they are
            // cleared.
            if (!released) {
                exo.v.e(10, new g4.b_2(10));
            }
            exo.v.d();
            exo.s.a.removeCallbacksAndMessages(null);
            v5.d_2 bandwidthMeter = exo.D;
            i5.f_2 analyticsCollector = exo.B;
            CopyOnWriteArrayList bandwidthListeners = ((v5.g_2) bandwidthMeter).c.a;
            // A CopyOnWriteArrayList iterator works on a snapshot, so removing entries inside this
            // loop does not throw.
            for (v5.c_2 entry : (CopyOnWriteArrayList<v5.c_2>) bandwidthListeners) {
                if (entry.b == analyticsCollector) {
                    entry.c = true;
                    bandwidthListeners.remove(entry);
                }
            }
            d1_2 playbackInfo = exo.z0;
            if (playbackInfo.p) {
                exo.z0 = playbackInfo.a();
            }
            d1_2 idleInfo = h5.c0_2.g0(exo.z0, 1);
            exo.z0 = idleInfo;
            d1_2 resetInfo = idleInfo.c(idleInfo.b);
            exo.z0 = resetInfo;
            resetInfo.q = resetInfo.s;
            exo.z0.r = 0L;
            i5.f_2 collector = exo.B;
            d5.i0_2 collectorHandler = collector.q;
            collectorHandler.c(new androidx.lifecycle.c0_2(11, collector));
            exo.m0();
            Surface surface = exo.f0;
            // The surface is released and the field cleared, so a second release does not touch it
            // again.
            if (surface != null) {
                surface.release();
                exo.f0 = null;
            }
            exo.p0 = c5.c_2.c;
            exo.t0 = true;
        }
        this.playerState.setValue(null);
    }

    /**
     * Runs two passes over the groups whose b.c equals 1. The first finds the first selected
     * track, whose score becomes the bar to beat unless forceHighest is set. The second scores
     * every supported candidate that is not excluded, and keeps only one that strictly beats the
     * bar. The result is null when nothing beats the current track; on a tie, the earlier track is
     * kept.
     */
    public final e1_2 selectAudioTrack(a5.j1_2 trackGroups, boolean preferMultichannel, Integer maxDecodeChannels, Set excludedMimeTypes, boolean forceHighest) {
        UnmodifiableListIterator iterator = trackGroups.a.listIterator(0);
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

        // Aktuell gewählte Audiospur dient als Vergleichswert
        a5.w_2 baselineFormat = null;
        search:
        while (iterator.hasNext()) {
            i1_2 trackGroup = (i1_2)iterator.next();
            if (trackGroup.b.c != 1) continue;

            for (int i = 0, count = trackGroup.a; i < count; ++i) {
                boolean selected = false;
                // A failure while reading the selection flag counts as not selected.
                try {
                    selected = trackGroup.e[i];
                } catch (Throwable e) {
                }
                if (selected) {
                    baselineFormat = trackGroup.a(i);
                    break search;
                }
            }
        }

        int bestScore = Integer.MIN_VALUE;
        if (!forceHighest && baselineFormat != null) {
            // With preferMultichannel on, a selected German AC3 stereo track scores
            // 1000000+5000+80000+2000 = 1087000. A German EAC3 six-channel track then scores
            // 1146000 and replaces it.
            bestScore = this.scoreAudioFormat(baselineFormat, preferMultichannel);
        }

        UnmodifiableListIterator groupIterator = trackGroups.a.listIterator(0);
        Intrinsics.checkNotNullExpressionValue(groupIterator, "iterator(...)");

        int bestIndex = -1;
        i1_2 bestGroup = null;
        while (groupIterator.hasNext()) {
            i1_2 group = (i1_2)groupIterator.next();
            if (group.b.c == 1 && group.c()) {
                for (int j = 0, size = group.a; j < size; ++j) {
                    boolean supported = true;
                    // A failure while reading the support flag counts as supported, so the track
                    // is still scored.
                    try {
                        supported = group.d(j);
                    } catch (Throwable e) {
                    }

                    if (!supported) {
                        continue;
                    }

                    a5.w_2 format = group.a(j);
                    Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                    String mime = format.n;
                    if (mime != null && excludedMimeTypes.contains(mime)) {
                        continue;
                    }

                    int channelCount = format.F;
                    // Tracks with an unknown channel count (0 or less) are never filtered out by
                    // maxDecodeChannels.
                    if (maxDecodeChannels != null && channelCount > 0 && channelCount > maxDecodeChannels) {
                        continue;
                    }

                    int finalScore = this.scoreAudioFormat(format, preferMultichannel);

                    if (finalScore > bestScore) {
                        bestGroup = group;
                        bestIndex = j;
                        bestScore = finalScore;
                    }
                }
            }
        }

        if (bestGroup != null && bestIndex >= 0) {
            // The override names the winning group and the single track index within it.
            return new e1_2(bestGroup.b, CollectionsKt.listOf(bestIndex));
        }
        return null;
    }

    /**
     * Adds weighted parts: language counts 1000000, the flag penalty is -200000, channel tiers add
     * 50000 or 5000, the codec weight counts ×100 and each channel adds 1000. An English AAC
     * stereo track without preferMultichannel scores 70000+2000 = 72000; a German DTS six-channel
     * track with it scores 1000000+50000+10000+6000 = 1066000.
     */
    public final int scoreAudioFormat(a5.w_2 format, boolean preferMultichannel) {
        String language = format.d;
        if (language == null) {
            language = "";
        }

        String lang = StringsKt.trim(language).toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lang, "toLowerCase(...)");

        boolean isGerman = false;
        // A blank language never counts as German; a code outside the set still counts when it
        // starts with "de", for example "de-li".
        if (!StringsKt.isBlank(lang)) {
            if (this.preferredLanguages.contains(lang)) {
                isGerman = true;
            } else if (StringsKt.startsWith(lang, "de", false)) {
                isGerman = true;
            }
        }

        int languageScore = isGerman ? 1000000 : 0;
        // Zero or negative channel counts are treated as 0, so they add nothing.
        Integer positiveChannels = format.F > 0 ? format.F : null;
        int channelCount = positiveChannels != null ? positiveChannels : 0;

        int channelScore;
        if (preferMultichannel) {
            if (channelCount >= 6) {
                channelScore = 50000;
            } else if (channelCount >= 2) {
                channelScore = 5000;
            } else {
                channelScore = 0;
            }
        } else {
            channelScore = 0;
        }

        int flagPenalty = 0;
        // The penalty applies when bit 8 of format.f is set. It outweighs every other part except
        // the language bonus.
        if ((format.f & 8) != 0) {
            flagPenalty = -200000;
        }

        String mime = format.n;
        int codecScore = 0;
        if (mime != null) {
            // A MIME type not listed here, or a null one, gets a codec weight of 0.
            switch(mime) {
                case "audio/mp4a-latm":
                    codecScore = 700;
                    break;
                case "audio/ac3":
                    codecScore = 800;
                    break;
                case "audio/eac3":
                    codecScore = 900;
                    break;
                case "audio/flac":
                    codecScore = 600;
                    break;
                case "audio/opus":
                    codecScore = 650;
                    break;
                case "audio/vnd.dts":
                    codecScore = 100;
                    break;
                case "audio/vnd.dts.hd":
                    codecScore = 90;
                    break;
                case "audio/true-hd":
                    codecScore = 80;
            }
        }

        return languageScore + channelScore + codecScore * 100 + channelCount * 1000 + flagPenalty;
    }

    // Erkennt Dolby Vision anhand des Codec-Strings (dolby/.dv/dvhe/dvh).
    public static final boolean isDolbyVision(PlayerViewModel viewModel, String container) {
        // Matching works on the lower-cased string, so "DVHE.05.06" contains "dvhe" and returns
        // true. The viewModel parameter plays no part in the result.
        String lower = container.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        return StringsKt.contains(lower, "dolby", false) ||
                StringsKt.contains(lower, ".dv", false) ||
                StringsKt.contains(lower, "dvhe", false) ||
                StringsKt.contains(lower, "dvh", false);
    }

    // Erkennt HDR10+ (Codec-String hdr10plus/hdr10+).
    public static boolean isHdr10Plus(String container) {
        // Lower-casing makes "HEVC HDR10+" match "hdr10+", while a plain "HDR10" matches neither
        // token and returns false.
        String lower = container.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        return StringsKt.contains(lower, "hdr10plus", false) || StringsKt.contains(lower, "hdr10+", false);
    }
}
