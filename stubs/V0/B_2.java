// Stand-in for the media engine's player. It loads the item through the media source factory,
// selects tracks by the track selector's parameters, picks decoders through the renderers the
// renderers factory builds, and reports to its listeners (l) and analytics listeners (r.k0). The
// position advances with the clock while ready and playing. No media is decoded or shown.
package V0;

import O0.Q_2;
import O0.TrackGroup;
import O0.U_2;
import O0.Y_2;
import O0.y_2;

import analytics.AnalyticsEventTime;
import analytics.PlaybackAnalyticsListener;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import exo.BaseRenderersFactory;
import exo.PlaybackError;
import exo.PlayerListener;
import exo.Renderer;
import exo.RendererEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import codec.CodecInfo;
import media.TrackFormat;
import media.VideoDimensions;

import video.CodecVideoRenderer;

public final class B_2 {
    private static final long TIME_UNSET = -9223372036854775807L;

    public final Listeners<PlayerListener> l = new Listeners<>();
    public final Analytics r = new Analytics();
    /** Playback info: e state (1 idle, 3 ready), n suppression reason, r buffered us. */
    public final PlaybackInfo c0 = new PlaybackInfo();
    public final AudioFocus y = new AudioFocus();
    public final Q_2 a = new Q_2();
    public final Tracks tracks = new Tracks();
    public final i loadControl;
    public final i1.p_2 trackSelector;
    public final f1.n_2 mediaSourceFactory;
    public final ArrayList<Renderer> renderers;
    /** The video renderer. */
    public Renderer w;
    public SurfaceHolder O;
    public TextureView Q;
    public float W = 1f;
    /** Decoder counters: g dropped, e rendered frames. */
    public Counters T;
    /** Video format. */
    public TrackFormat K;
    public TrackFormat audioFormat;
    public y_2 item;
    public boolean released;
    private boolean playWhenReady;
    private long positionMs;
    private long since;
    private long durationMs = TIME_UNSET;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public B_2(o_2 builder) {
        loadControl = (i) builder.f.get();
        trackSelector = (i1.p_2) builder.e.get();
        mediaSourceFactory = (f1.n_2) builder.d.get();
        renderers = ((BaseRenderersFactory) builder.c.get()).createRenderers(handler, r);
        for (Renderer renderer : renderers) {
            if (w == null && renderer.getTrackType() == 2) w = renderer;
        }
    }

    /** Application thread check. */
    public void R() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public void L(SurfaceView view) {
        O = view.getHolder();
        Q = null;
    }

    public void M(TextureView view) {
        Q = view;
        O = null;
    }

    public void j() {
        O = null;
        Q = null;
    }

    public void I(boolean play) {
        mark();
        playWhenReady = play;
    }

    public boolean w() {
        return playWhenReady;
    }

    public void E() {
        mark();
        released = true;
        c0.e = 1;
    }

    public Tracks t() {
        return tracks;
    }

    public long q() {
        return c0.e == 3 && playWhenReady ? positionMs + SystemClock.elapsedRealtime() - since : positionMs;
    }

    public long v() {
        return durationMs;
    }

    public void h(y_2 item, long startMs) {
        this.item = item;
        g(startMs);
    }

    public List<y_2> k(List<y_2> items) {
        return new ArrayList<>(items);
    }

    public void H(List<y_2> sources, int startIndex, long startMs, boolean resetPosition) {
        // Only the first source is kept, and startIndex and resetPosition are ignored; ExoPlayer
        // keeps the whole playlist.
        item = sources.isEmpty() ? null : sources.get(0);
        g(startMs == TIME_UNSET ? 0 : startMs);
    }

    public void g(long ms) {
        positionMs = ms;
        since = SystemClock.elapsedRealtime();
    }

    public int p() {
        return 0;
    }

    public Timeline s() {
        return new Timeline(item);
    }

    public i1.j_2 y() {
        return trackSelector.d();
    }

    public void J(i1.j_2 parameters) {
        trackSelector.a(parameters);
        select();
    }

    /** Sends a message to every renderer of the track type. */
    public void G(int trackType, int messageType, Object payload) {
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == trackType) renderer.handleMessage(messageType, payload);
        }
    }

    /** Stops: idle, no tracks. */
    public void N(PlaybackError error) {
        mark();
        c0.e = 1;
        tracks.a.clear();
    }

    public Message l(Object target) {
        return new Message((Renderer) target);
    }

    /** Prepares: loads the item and starts the decoders of the selected tracks. */
    public void D() {
        mark();
        c0.e = 1;
        tracks.a.clear();
        audioFormat = null;
        if (item == null) return;
        try {
            for (TrackGroup group : mediaSourceFactory.load(item)) tracks.a.add(new Y_2(group));
        } catch (IOException | RuntimeException e) {
            fail(new PlaybackError(PlaybackError.SOURCE, e.getMessage()));
            return;
        }
        durationMs = mediaSourceFactory.durationMs;
        c0.e = 3;
        select();
    }

    /** Reports the error to the listeners on the application thread; the player goes idle. */
    public void fail(PlaybackError error) {
        mark();
        c0.e = 1;
        handler.post(() -> {
            if (!released) l.e(10, listener -> listener.onPlayerError(error));
        });
    }

    private void mark() {
        positionMs = q();
        since = SystemClock.elapsedRealtime();
    }

    private void select() {
        i1.j_2 parameters = trackSelector.d();
        TrackFormat video = null;
        TrackFormat audio = null;
        for (Y_2 group : tracks.a) {
            U_2 override = parameters.overrides.get(group.b);
            for (int index = 0; index < group.a; index++) {
                // Every non-text group gets its first track, so several groups of one type can be
                // selected together; DefaultTrackSelector picks one group per renderer by scoring
                // formats.
                group.e[index] = !parameters.disabledTypes.contains(group.b.c)
                        && (override != null ? override.b.contains(index) : index == 0 && group.b.c != 3);
                if (group.e[index] && group.b.c == 2 && video == null) video = group.a(index);
                if (group.e[index] && group.b.c == 1 && audio == null) audio = group.a(index);
            }
        }
        AnalyticsEventTime time = new AnalyticsEventTime(SystemClock.elapsedRealtime());
        if (video != null && video != K && w instanceof CodecVideoRenderer) startVideo((CodecVideoRenderer) w, video, time);
        if (audio != audioFormat) {
            if (audioFormat != null) r.k0.e(0, listener -> listener.onAudioSwitched(time));
            audioFormat = audio;
            if (audio != null) startAudio(audio, time);
        }
    }

    private void startVideo(CodecVideoRenderer renderer, TrackFormat video, AnalyticsEventTime time) {
        String name = renderer.decoderFor(video);
        if (name == null) {
            fail(new PlaybackError(PlaybackError.SOURCE, "No decoder for " + video.m));
            return;
        }
        boolean reuse = renderer.codec != null && renderer.codec.name.equals(name)
                && renderer.evaluateDecoderReuse(renderer.codec, renderer.format, video).result != 0;
        renderer.codec = new CodecInfo(name);
        renderer.format = video;
        K = video;
        if (!reuse) {
            T = new Counters();
            r.k0.e(0, listener -> listener.onVideoDecoderInitialized(time, name));
        }
        r.k0.e(0, listener -> listener.onVideoFormatChanged(time, video));
        if (video.s > 0 && video.t > 0) {
            l.e(25, listener -> listener.onVideoSizeChanged(new VideoDimensions(video.s, video.t)));
        }
    }

    private void startAudio(TrackFormat audio, AnalyticsEventTime time) {
        for (Renderer renderer : renderers) {
            String name = renderer.getTrackType() == 1 ? renderer.decoderFor(audio) : null;
            if (name != null) {
                r.k0.e(0, listener -> listener.onAudioDecoderInitialized(time, name));
                return;
            }
        }
        fail(new PlaybackError(PlaybackError.AUDIO_DECODER, "No audio decoder for " + audio.m));
    }

    public static final class Listeners<T> {
        public final List<T> listeners = new CopyOnWriteArrayList<>();

        public void a(T listener) {
            listeners.add(listener);
        }

        /**
         * The flag is ignored and listeners run at once; ExoPlayer's ListenerSet queues events and
         * reports flags through onEvents.
         */
        public void e(int eventFlag, Consumer<T> event) {
            for (T listener : listeners) event.accept(listener);
        }
    }

    public static final class Analytics implements RendererEventListener {
        public final Listeners<PlaybackAnalyticsListener> k0 = new Listeners<>();
    }

    public static final class PlaybackInfo {
        public int e = 1;
        public int n;
        public long r;
    }

    public static final class AudioFocus {
        public float e = 1f;

        /** Whether to play: 1 play when ready, 0 not. */
        public int c(int playbackState, boolean playWhenReady) {
            return playWhenReady ? 1 : 0;
        }
    }

    public static final class Counters {
        public int g;
        public int e;
    }

    public static final class Tracks {
        public final List<Y_2> a = new ArrayList<>();
    }

    public static final class Timeline {
        public final y_2 item;

        Timeline(y_2 item) {
            this.item = item;
        }

        public boolean p() {
            return item == null;
        }

        public Q_2 m(int index, Q_2 window, long defaultPositionProjectionUs) {
            window.c = item;
            return window;
        }
    }

    public static final class Message {
        public final Renderer target;
        public int type;
        public Object payload;

        Message(Renderer target) {
            this.target = target;
        }

        public Message e(int type) {
            this.type = type;
            return this;
        }

        public Message d(Object payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Delivered at once on the calling thread; ExoPlayer hands messages to its playback
         * thread.
         */
        public void c() {
            target.handleMessage(type, payload);
        }
    }
}
