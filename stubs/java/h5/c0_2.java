// Stand-in for the media player library's player under its compiled name. It holds its media items,
// the current index and position, play-when-ready and the playback state, its track selector and
// tracks, and its listeners, and tells them of changes; it decodes and shows nothing. Besides the
// readable methods of playback.CorePlayer: U position, W timeline, S current index, e0 and r0 the
// track selection parameters, H sets the media items, A seeks to an item, p0 play-when-ready, k0
// prepare, t0 stop, z0 checks the thread, l0 removes a listener, m0 the surface callbacks, g0 a
// playback info with another state. The fields hold what its release works through.
package h5;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import common.ListenerSet;
import common.PlayerEventListener;
import common.TrackInfo;
import com.google.common.collect.ImmutableList;
import java.util.List;

public final class c0_2 extends playback.CorePlayer {
	public static final int STATE_IDLE = 1;
	public static final int STATE_BUFFERING = 2;
	public static final int STATE_READY = 3;
	public static final int STATE_ENDED = 4;

	/** Switches the handling of audio becoming noisy. */
	public static final class NoisyManager {
		public boolean enabled;

		public void j(boolean enabled) {
			this.enabled = enabled;
		}
	}

	/** A wake or wifi lock: c takes or frees it. */
	public static final class LockManager {
		public boolean held;

		public void c(boolean held) {
			this.held = held;
		}
	}

	public final m_2 builder;
	public final u5.r_2 trackSelector;
	public final d5.i0_2 s;
	public final i5.f_2 B;
	public final ListenerSet<PlayerEventListener> v = new ListenerSet<>();
	public final NoisyManager H = new NoisyManager();
	public final LockManager I = new LockManager();
	public final LockManager J = new LockManager();
	public b0_2 N;
	public final d5.e0_2 M;
	public final i0_2 u;
	public final v5.d_2 D;
	public d1_2 z0 = new d1_2(STATE_IDLE, false, null, 0);
	public Surface f0;
	public c5.c_2 p0 = c5.c_2.c;
	public boolean t0;

	public List<a5.h0_2> mediaItems = List.of();
	public int currentIndex;
	public long position;
	public boolean playWhenReady;
	public TrackInfo tracks = new TrackInfo(ImmutableList.of());
	private final Looper applicationLooper;

	public c0_2(m_2 builder) {
		this.builder = builder;
		applicationLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		s = new d5.i0_2(new Handler(applicationLooper));
		trackSelector = (u5.r_2) builder.e.get();
		B = new i5.f_2(s);
		u = new i0_2();
		M = new d5.e0_2(s, this, new d5.z_2());
		v.a(M.c);
		v5.g_2 bandwidthMeter = new v5.g_2();
		bandwidthMeter.c.a.add(new v5.c_2(B));
		D = bandwidthMeter;
	}

	public static d1_2 g0(d1_2 info, int playbackState) {
		return info.copy(playbackState, info.p, info.b);
	}

	private void setState(int playbackState) {
		if (z0.playbackState == playbackState) return;
		z0 = g0(z0, playbackState);
		// Only onPlaybackStateChanged is sent here; ExoPlayer also sends events such as
		// onIsPlayingChanged when playing starts or stops.
		v.e(4, listener -> listener.onPlaybackStateChanged(playbackState));
	}

	@Override
	public void checkThread() {
		if (Looper.myLooper() != applicationLooper) throw new IllegalStateException("Player is accessed on the wrong thread");
	}

	public void z0() {
		checkThread();
	}

	@Override
	public long getCurrentPosition() {
		return position;
	}

	public long U() {
		return getCurrentPosition();
	}

	@Override
	public long getContentPosition() {
		return position;
	}

	public a5.c1_2 W() {
		return new a5.c1_2(mediaItems);
	}

	public int S() {
		return currentIndex;
	}

	public u5.k e0() {
		return trackSelector.f();
	}

	public void r0(u5.k parameters) {
		trackSelector.j(parameters);
	}

	public void H(List<a5.h0_2> items) {
		// No listener hears of the new items here; ExoPlayer reports a timeline change and, when
		// the current item changes, a media item transition.
		mediaItems = List.copyOf(items);
		currentIndex = 0;
		position = 0;
	}

	/** Seeks to the item at index and the position in it; a new item is a transition (reason 2, seek). */
	public void A(int index, long positionMs, boolean repeatCurrent) {
		position = positionMs;
		if (index == currentIndex) return;
		currentIndex = index;
		a5.h0_2 item = mediaItems.get(index);
		v.e(1, listener -> listener.onMediaItemTransition(item, 2));
	}

	@Override
	public void seekTo(int seekCommand, long positionMs) {
		// The position is set with no event here; ExoPlayer reports a seek to listeners as a
		// position discontinuity.
		position = positionMs;
	}

	@Override
	public void setPlayWhenReady(boolean playWhenReady) {
		// Only the field changes here; ExoPlayer also tells listeners through
		// onPlayWhenReadyChanged and may change whether it is playing.
		this.playWhenReady = playWhenReady;
	}

	public void p0(boolean playWhenReady) {
		setPlayWhenReady(playWhenReady);
	}

	@Override
	public void play() {
		setPlayWhenReady(true);
	}

	/**
	 * A prepared player buffers, and is ready once a message on its looper says the media loaded
	 * (nothing is decoded); without items it has ended at once.
	 */
	@Override
	public void prepare() {
		if (mediaItems.isEmpty()) {
			setState(STATE_ENDED);
			return;
		}
		setState(STATE_BUFFERING);
		s.a.post(() -> {
			if (z0.playbackState == STATE_BUFFERING) setState(STATE_READY);
		});
	}

	public void k0() {
		prepare();
	}

	@Override
	public void stop() {
		setState(STATE_IDLE);
	}

	public void t0() {
		stop();
	}

	@Override
	public TrackInfo getCurrentTracks() {
		return tracks;
	}

	@Override
	public boolean isPlayingAd() {
		return false;
	}

	public void l0(d5.z_2 listener) {
		v.remove(listener);
	}

	/** The stand-in holds no surface, so there are no surface callbacks to remove. */
	public void m0() {
	}
}
