/*
 * Player event listener that drives a PlayerViewModel's per-item playback state.
 * onMediaItemTransition resets the shared per-item fields (error, retry counter, audio and decoder
 * fallback markers, frame rate, first-frame flag) and adopts the new item's title and description.
 * onTracksChanged and onPlayerError then use those fields to apply the preferred audio track once,
 * to restart after a decoder failure at most once, and to walk a two-step audio fallback per item.
 * Frame-rate changes, end-of-playback position reports and the PlaybackTask launch also go through
 * the owner's shared state.
 */
package app.viewmodel;

import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.ViewModelKt;
import androidx.media3.exoplayer.ExoPlayer;

import collect.MapAccumulator;
import collect.SetAccumulator;

import common.MediaEntry;
import common.PlaybackError;
import common.PlayerEventListener;
import common.StringBuilders;
import common.TrackFormat;
import common.TrackGroupInfo;
import common.TrackInfo;
import common.TrackOverride;
import common.VideoDimensions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import flow.PlaybackTask;

import java.util.Iterator;
import java.util.Objects;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;

import playback.CorePlayer;

import progress.PositionReportTask;

import scope.Launcher;

import selection.SelectorParameters;
import selection.SelectorParametersBuilder;
import selection.TrackSelectorImpl;

import state.FloatCell;

import tasks.ReportTask;

public final class PlaybackErrorListener implements PlayerEventListener {
    public final PlayerViewModel owner;
    public final CorePlayer exoPlayer;
    /**
     * Frame rate used when the player's video format reports none usable.
     */
    public final float frameRate;
    /**
     * Both HDR flags must be true for the Dolby Vision restart in onPlayerError and for the
     * PlaybackTask launch in onPlaybackStateChanged.
     */
    public final boolean allowDolbyVision;
    public final boolean excludeHdr10Plus;
    /**
     * The selector's parameters are set again before the one-time decoder restart.
     */
    public final TrackSelectorImpl trackSelector;

    public PlaybackErrorListener(PlayerViewModel playerViewModel, CorePlayer exoPlayer, float frameRate, boolean allowDolbyVision, boolean excludeHdr10Plus, TrackSelectorImpl trackSelector) {
        this.owner = playerViewModel;
        this.exoPlayer = exoPlayer;
        this.frameRate = frameRate;
        this.allowDolbyVision = allowDolbyVision;
        this.excludeHdr10Plus = excludeHdr10Plus;
        this.trackSelector = trackSelector;
    }

    /**
     * On each video size change, re-reads the frame rate. It calls prepareFrameRateChange before
     * storing a new rate, but only when that rate differs from the stored one by more than 0.1.
     */
    @Override
    public final void onVideoSizeChanged(VideoDimensions videoSize) {
        PlayerViewModel owner = this.owner;
        FloatCell rateState = owner.frameRateState;
        CorePlayer player = this.exoPlayer;
        player.checkThread();
        TrackFormat format = player.videoFormat;
        float rate;
        if (format != null) {
            rate = format.frameRate;
        } else {
            rate = 0.0F;
        }
        // The negated test also catches NaN, which falls back to the constructor value as well.
        // For example, a format rate of 0 with a constructor value of 25 uses 25.
        if (!(rate > 0.1F)) {
            rate = this.frameRate;
        }
        // After an item transition the stored rate is 0, so the first valid rate, such as 23.976,
        // triggers a change. A later 24.0 differs by only 0.024 and is ignored.
        if (rate > 0.1F && Math.abs(rateState.get() - rate) > 0.1F) {
            owner.prepareFrameRateChange();
            rateState.set(rate);
        }
    }

    /**
     * Reports the error to the owner first, then picks one recovery path by code: the Dolby Vision
     * restart, the one-time decoder restart, or the audio fallback ladder for 5001 and 5002. Any
     * other code gets no recovery.
     */
    @Override
    public final void onPlayerError(PlaybackError error) {
        PlayerViewModel owner = this.owner;
        PlayerViewModel.handlePlayerError(owner, error);
        String currentItemId = owner.currentItemId;
        int code = error.errorCode;
        boolean stereoApplied = false;
        // Codes 4001 and 4003 are treated the same, both by the Dolby Vision path and by the
        // one-time decoder path.
        boolean decoderFailure = code == 4001 || code == 4003;
        // Taken only when both HDR flags are set and the item differs from owner.lastSetId.
        // startPlayback restarts the item and the method returns before any other recovery.
        if (this.allowDolbyVision && this.excludeHdr10Plus && decoderFailure && currentItemId != null && !Objects.equals(owner.lastSetId, currentItemId)) {
            Log.w("V-NXT_HDR",
                    StringBuilders.of("DV decode failed -> fallback HDR10 base for item=", currentItemId, " (").append(error.codeName()).append(')')
                    .toString());
            PlayerViewModel.startPlayback(owner);
            // Set after the restart, whose loadMedia clears the error, so that the message stays shown.
            owner.setError("Dolby Vision Wiedergabe fehlgeschlagen → Fallback auf HDR10 (kein Blackscreen).");
            return;
        }
        CorePlayer player = this.exoPlayer;
        if (code != 5001 && code != 5002) {
            // decoderFallbackItemId allows this restart once per item: a second decoder failure on
            // the same item only returns. onMediaItemTransition clears the marker.
            if (decoderFailure && currentItemId != null && !Objects.equals(owner.decoderFallbackItemId, currentItemId)) {
                owner.decoderFallbackItemId = currentItemId;
                Log.w("V-NXT_ERROR", "Hardware-Decoder Fehler. Safe-Fallback (1x) ...");
                // The position is read before re-preparing so that playback resumes where it
                // failed.
                long position = player.getCurrentPosition();
                TrackSelectorImpl selector = this.trackSelector;
                SelectorParameters current = selector.getParameters();
                // The selector receives a new parameter object built from a copy of its current
                // parameters before the player is prepared again.
                SelectorParametersBuilder builder = new SelectorParametersBuilder(current);
                selector.setParameters(new SelectorParameters(builder));
                player.prepare();
                player.seekTo(5, position);
                player.play();
            }
            return;
        }
        // The audio retry counter belongs to one item, so a different item starts the ladder again
        // from 0.
        if (currentItemId != null && !Objects.equals(owner.audioRetryItemId, currentItemId)) {
            owner.audioRetryItemId = currentItemId;
            owner.retryCount = 0;
        }
        TrackInfo currentTracks = player.getCurrentTracks();
        UnmodifiableListIterator iterator = currentTracks.groups.listIterator(0);
        String selectedMimeType;
        // Finds the MIME type of the first selected track, scanning only groups of type 1 in
        // order. It stays null when no such track is selected.
        search: while (true) {
            if (!iterator.hasNext()) {
                selectedMimeType = null;
                break;
            }
            TrackGroupInfo trackGroup = (TrackGroupInfo) iterator.next();
            if (trackGroup.group.type == 1) {
                int length = trackGroup.length;
                for (int index = 0; index < length; index++) {
                    boolean selected = false;
                    // a failed lookup counts as not selected
                    try {
                        selected = trackGroup.selected[index];
                    } catch (Throwable ignored) {}
                    if (selected) {
                        selectedMimeType = trackGroup.getTrackFormat(index).sampleMimeType;
                        break search;
                    }
                }
            }
        }
        // Codecs the fallback track should avoid: three fixed MIME types plus the currently
        // selected one, so the retry asks for something other than the track that just failed.
        SetAccumulator codecs = new SetAccumulator(new MapAccumulator());
        codecs.add("audio/true-hd");
        codecs.add("audio/vnd.dts.hd");
        codecs.add("audio/vnd.dts");
        if (selectedMimeType != null && !StringsKt.isBlank(selectedMimeType)) {
            codecs.add(selectedMimeType);
        }
        MapAccumulator backing = codecs.backing;
        backing.build();
        // Falls back to the shared empty set when the accumulator reports no entries after build.
        SetAccumulator excludedCodecs = backing.length <= 0 ? SetAccumulator.EMPTY : codecs;
        long position = player.getCurrentPosition();
        // Step 1 asks for a surround track without the excluded codecs. Trace for one item,
        // assuming each override succeeds: the first audio error applies surround and sets 1, the
        // second tries stereo and sets 2, and the third goes straight to the error message.
        if (owner.retryCount == 0) {
            TrackInfo tracks = player.getCurrentTracks();
            String errorDetails = error.codeName();
            String itemId = owner.currentItemId;
            boolean surroundApplied;
            if (itemId != null) {
                if (!Objects.equals(owner.audioRetryItemId, itemId)) {
                    owner.audioRetryItemId = itemId;
                    owner.retryCount = 0;
                }
                if (owner.retryCount < 1) {
                    TrackOverride selection = owner.selectAudioTrack(tracks, true, null, excludedCodecs, true);
                    if (selection != null) {
                        surroundApplied = owner.overrideAudioTrack(selection, "fallback1_surround:".concat(errorDetails));
                        if (surroundApplied) {
                            owner.retryCount = 1;
                        }
                    } else {
                        surroundApplied = false;
                    }
                } else {
                    surroundApplied = false;
                }
            } else {
                surroundApplied = false;
            }
            // On success the player is re-prepared at the saved position and the method returns. A
            // failed surround attempt sets retryCount to 1 and falls through to the stereo step in
            // the same call.
            if (surroundApplied) {
                player.prepare();
                player.seekTo(5, position);
                player.setPlayWhenReady(true);
                player.play();
                return;
            }
            owner.retryCount = 1;
        }
        // Step 2 repeats the request with the arguments (false, 2) and the same exclusions, and
        // tags the override fallback2_stereo.
        if (owner.retryCount == 1) {
            TrackInfo tracks = player.getCurrentTracks();
            String errorDetails = error.codeName();
            String itemId = owner.currentItemId;
            if (itemId != null) {
                if (!Objects.equals(owner.audioRetryItemId, itemId)) {
                    owner.audioRetryItemId = itemId;
                    owner.retryCount = 0;
                }
                if (owner.retryCount < 2) {
                    TrackOverride selection = owner.selectAudioTrack(tracks, false, 2, excludedCodecs, true);
                    if (selection != null) {
                        stereoApplied = owner.overrideAudioTrack(selection, "fallback2_stereo:".concat(errorDetails));
                        if (stereoApplied) {
                            owner.retryCount = 2;
                        }
                    }
                }
            }
            if (stereoApplied) {
                player.prepare();
                player.seekTo(5, position);
                player.setPlayWhenReady(true);
                player.play();
                return;
            }
            // Setting 2 even on failure makes later errors for this item skip both steps and go
            // directly to the error message.
            owner.retryCount = 2;
        }
        // Reached when both steps were already used or have failed in this call.
        owner.setError("Keine abspielbare Audiospur gefunden. Lösung: Passthrough aus oder Server-Transcode aktivieren.");
    }

    /**
     * State 3 may launch the PlaybackTask and state 4 may report the position. Other states do
     * nothing here.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        PlayerViewModel owner = this.owner;
        // A non-null owner.loadJob blocks a second launch, so repeated state-3 callbacks start
        // only one PlaybackTask while loadJob stays set.
        if (playbackState == 3 && this.allowDolbyVision && this.excludeHdr10Plus && owner.loadJob == null) {
            String currentItemId = owner.currentItemId;
            if (currentItemId != null && !Objects.equals(owner.lastSetId, currentItemId)) {
                // The first-frame flag is cleared before the launch, so only a frame rendered
                // after this point sets it again.
                owner.firstFrameRendered = false;
                owner.loadJob = Launcher.launch(ViewModelKt.getViewModelScope(owner), null, null, new PlaybackTask(owner, currentItemId, null, 21), 3);
            }
        }
        // Ad playback and an ongoing item switch are excluded, so neither of them reports a
        // position.
        if (playbackState == 4 && !this.exoPlayer.isPlayingAd() && !owner.isSwitching) {
            String currentItemId = owner.currentItemId;
            String serverId = owner.serverId;
            ExoPlayer player = owner.getPlayer();
            // Multiplies the content position by 10000, or uses 0 when there is no player. For
            // example, 90000 becomes 900000000.
            long pos = (player != null ? ((CorePlayer) player).getContentPosition() : 0L) * 10000L;
            // Without both ids nothing is reported, and the owner is set to buffering instead.
            if (currentItemId != null && serverId != null) {
                Launcher.launch(ViewModelKt.getViewModelScope(owner), Dispatchers.getIO(), null, new PositionReportTask(serverId, currentItemId, pos, owner, null), 2);
                return;
            }
            owner.setBuffering(true);
        }
    }

    /**
     * Rejects an unsupported video group; otherwise it applies the preferred audio track once per
     * item.
     */
    @Override
    public final void onTracksChanged(TrackInfo tracks) {
        ImmutableList groups = tracks.groups;
        int size = groups.size();
        int index = 0;
        Object found;
        // Finds the first group of type 2, or null when there is none.
        do {
            if (index >= size) {
                found = null;
                break;
            }
            found = groups.get(index);
            index++;
        } while (((TrackGroupInfo) found).group.type != 2);
        TrackGroupInfo videoGroup = (TrackGroupInfo) found;
        PlayerViewModel owner = this.owner;
        if (videoGroup != null && !videoGroup.isSupported()) {
            Log.e("V-NXT_ERROR", "Hardware-Check: Video-Profil NICHT unterstützt.");
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The synthetic error uses code 4001 but goes to handlePlayerError directly, so
            // onPlayerError's restart and fallback paths do not run for it. The player is then
            // stopped.
            PlayerViewModel.handlePlayerError(owner, new PlaybackError("Codec nicht unterstützt", null, 4001, elapsedRealtime));
            this.exoPlayer.stop();
            return;
        }
        String currentItemId = owner.currentItemId;
        if (currentItemId != null) {
            // preferredAudioItemId marks the item whose preferred audio was applied, so this runs
            // once per item.
            if (!Objects.equals(owner.preferredAudioItemId, currentItemId)) {
                // Skipped once the audio retry ladder has started for this item, so the preferred
                // track does not replace a fallback track.
                if (!(Objects.equals(owner.audioRetryItemId, currentItemId) && owner.retryCount > 0)) {
                    TrackOverride selection = owner.selectAudioTrack(tracks, true, null, SetsKt.emptySet(), false);
                    // The marker is set only when the override succeeds, so a failed attempt is
                    // tried again on the next tracks change.
                    if (selection != null && owner.overrideAudioTrack(selection, "preferred:tracksChanged")) {
                        owner.preferredAudioItemId = currentItemId;
                    }
                }
            }
        }
    }


    /**
     * Resets every per-item field first, so the new item starts with no error, no audio or decoder
     * fallback markers, a frame rate of 0 and no pending job.
     */
    @Override
    public final void onMediaItemTransition(MediaEntry mediaItem, int reason) {
        PlayerViewModel owner = this.owner;
        owner.frameRateState.set(0.0f);
        Object match = null;
        owner.setError(null);
        owner.preferredAudioItemId = null;
        owner.audioRetryItemId = null;
        owner.retryCount = 0;
        owner.decoderFallbackItemId = null;
        owner.cancelPendingJob();
        owner.firstFrameRendered = false;
        // The previous id is read before currentItemId changes below, so the report goes to the
        // item that was playing.
        String previousItemId = owner.currentItemId;
        String newItemId = mediaItem != null ? mediaItem.mediaId : null;
        String serverId = owner.serverId;
        // Reports only a real change between two known items, outside a switch and when a server
        // id is present.
        if (!owner.isSwitching && previousItemId != null && newItemId != null && !previousItemId.equals(newItemId) && serverId != null) {
            Launcher.launch(ViewModelKt.getViewModelScope(owner), Dispatchers.getIO(), null, new ReportTask(serverId, previousItemId, owner, null, 20), 2);
        }
        // currentItemId changes only when the new id matches an entry in getEpisodes(); otherwise
        // it keeps the previous id.
        if (newItemId != null) {
            Iterator it = owner.getEpisodes().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (((EpisodeItem) next).id.equals(newItemId)) {
                    match = next;
                    break;
                }
            }

            EpisodeItem episodeItem = (EpisodeItem) match;
            if (episodeItem != null) {
                String title = episodeItem.title;
                owner.titleState.setValue(title);
                String description = episodeItem.description;
                owner.descriptionState.setValue(description);
                owner.currentItemId = episodeItem.id;
            }
        }
    }
}
