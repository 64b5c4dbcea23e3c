/*
 * Hosts a player inside a Flutter platform view. A method channel named after the view id drives
 * opening, seeking, volume, track choice, tunneling and statistics, and an event channel carries
 * state changes back through sendEvent on the main looper. The player is built by createPlayer
 * around a track selector and an HTTP data-source factory that are created once, so header
 * changes, selector parameters and the byte counter outlive every rebuild. When the buffer size or
 * the stored audio route changes, recreatePlayer detaches the old player from the display surface,
 * builds a new one and re-registers the same listeners, and callers then prepare the media again.
 * Track labels, display-mode choice by frame rate and 10-bit or HDR detection are all derived from
 * the track groups and formats the player exposes.
 */
package mediaplayer

import O0.Q_2
import O0.U_2
import O0.Y_2
import O0.y_2

import S1.G_2

import U4.r_2

import V0.B_2

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout

import androidx.media3.decoder.ffmpeg.FfmpegLibrary

import consulting.pesch.iptv_player.MainActivity

import io.flutter.plugin.platform.PlatformView

import java.util.concurrent.atomic.AtomicLong

import p3.F_2
import p3.V_2

/**
 * The constructor runs the property initializers and the three init blocks in declaration order,
 * so each field is ready only for code that runs after it.
 */
class OvemioPlayerView(
    context: Context,
    viewId: Int,
    messenger: V4.f_2,
    @JvmField val tunnelingMode: Boolean,
) : PlatformView, V4.n_2 {

    /**
     * Null until the event channel hands over a sink, and nulled again in dispose.
     */
    @JvmField var eventSink: V4.g? = null
    /**
     * Snapshot of bytesLoaded taken on each open, so the bitrate in stats counts only bytes of the
     * current stream.
     */
    @JvmField var openStartBytes = 0L
    /**
     * Start position of the current stream in ms, subtracted from the player position when stats
     * computes elapsed time.
     */
    @JvmField var startOffsetMs = 0L
    /**
     * Buffer size in seconds used by createPlayer; 0 selects the fixed default of 4,000 to 30,000
     * ms.
     */
    @JvmField var bufferSeconds = 0
    /**
     * The item built from the last opened URL; the audio-route switches reload it at the current
     * position after a rebuild and return false while it is null.
     */
    @JvmField var mediaSource: y_2? = null
    @JvmField var audioSwitched = false
    @JvmField var subtitleSwitched = false
    @JvmField var pendingHideRunnable: Runnable? = null
    @JvmField var measuredFrames = 0
    @Volatile @JvmField var frameMeasurementDone = false
    @JvmField var measuredFrameRate = 0f
    @JvmField var frameRateMatching = false
    @JvmField var originalRefreshRate = 0f // Bildtakt vor der Angleichung
    @JvmField var subtitlesPending = false
    @JvmField var trackSelectionDirty = false
    @JvmField var subtitleSelected = false
    @JvmField var formatSupportCache: X0.e_2? = null
    @JvmField var tunnelingEnabled = false
    @JvmField var tunnelingChanged = false
    @JvmField var autoFrameRate = false
    @JvmField var fixedFormatRequested = false

    /**
     * Only one of the two surfaces is used: the texture view when tunnelingMode is set, otherwise
     * the surface view.
     */
    @JvmField val surfaceView = SurfaceView(context)
    @JvmField val textureView = TextureView(context)
    @JvmField val containerView = PlayerContainer(context)

    /**
     * Created once and passed into every player built by createPlayer, so parameters written to
     * it, such as the tunneling flag, survive recreatePlayer.
     */
    @JvmField val trackSelector = i1.p_2(context)
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both channel names include viewId, so several views can run side by side without receiving
     * each other's calls.
     */
    @JvmField val methodChannel = V4.p_2(messenger, "xxo/exo/$viewId")
    @JvmField val eventChannel = A3.a_2(messenger, "xxo/exo/$viewId/events")
    @JvmField val appContext: Context = context

    @JvmField val httpDataSourceFactory: T0.m_2

    /**
     * This block has to stay ahead of the player property, because createPlayer reads
     * httpDataSourceFactory.
     */
    init {
        var version: String? = null
        try {
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
        }
        val factory = T0.m_2()
        // The value stored in k0 is "Ovemio/" plus the package version name, or "Ovemio/unbekannt"
        // when the lookup throws or returns null.
        factory.k0 = "Ovemio/${version ?: "unbekannt"}"
        factory.Z = true
        // Feste Zeitlimits für Verbindungsaufbau und Lesen
        factory.X = 15_000
        factory.Y = 30_000
        // Zählt die empfangenen Bytes für die Bitratenanzeige
        factory.j0 = TransferListenerAdapter(this)
        httpDataSourceFactory = factory
    }

    /**
     * Running byte total for the bitrate in stats; it is never reset, and open only records a
     * starting point.
     */
    @JvmField val bytesLoaded = AtomicLong(0L)

    /**
     * Both flags are read from the stored audio state at construction; open reads them again and
     * rebuilds the player if either one changed.
     */
    @JvmField var preferFfmpegAudio: Boolean = audioHelper.getAudioDeviceState(appContext).first
    @JvmField var ffmpegOnly: Boolean = audioHelper.getAudioDeviceState(appContext).second

    /**
     * Runs during construction, so fields declared further down (the listeners, frameTimes,
     * pendingSubtitleSelections) are not yet set when createPlayer executes.
     */
    @JvmField var player: B_2 = createPlayer()

    @JvmField val isTvDevice: Boolean

    init {
        // The same tunnelingMode choice decides which view is attached here, which view dispose
        // and recreatePlayer detach, and which view is added to the container.
        if (tunnelingMode) {
            player.M(textureView)
        } else {
            player.L(surfaceView)
        }
        player.I(true)

        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Only TV devices may turn tunneling on; the "tunneln" call ANDs the request with this
        // flag.
        isTvDevice = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        audioHelper.installCrashHandler(context)

        // Locked on audioHelper because the count lives in the companion and is shared by all
        // views; dispose decrements it under the same lock.
        synchronized(audioHelper) { activePlayerCount++ }

        // Erst Hintergrund, dann die Anzeigefläche darüber
        containerView.setBackgroundColor(Color.BLACK)
        // The surface is added after the black background is set, so any area it does not cover
        // shows black.
        containerView.addView(
            if (tunnelingMode) textureView else surfaceView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER,
            ),
        )
    }

    @JvmField val playerListenerImpl = PlayerEventListener(this)
    @JvmField val softwareDecoderCache = HashMap<Any?, Any?>()
    @JvmField val decoderListener = DecoderEventListener(this)
    /**
     * Fixed array of 40 entries; nothing in this class reads or writes it.
     */
    @JvmField val frameTimes = LongArray(40)
    @JvmField val frameTimingListener = RenderTimingListener(this)

    init {
        // recreatePlayer repeats these registrations and the message with code 7 for the same
        // listener objects, so any change here must also be made there.
        player.l.a(playerListenerImpl)
        player.r.k0.a(decoderListener)
        // Bild-Metadaten-Empfänger am Videorenderer anmelden
        player.R()
        val message = player.l(player.w)
        message.e(7)
        message.d(frameTimingListener)
        message.c()
        // dispose makes the same two calls with null, in the same order, before it touches the
        // player.
        methodChannel.b(this)
        eventChannel.H(j4.a_2(16, this))
    }

    /**
     * Holds pending selections; clearAudioOverrides and open treat a non-empty set, or
     * subtitlesPending, as a reason to send "tonfrei".
     */
    @JvmField val pendingSubtitleSelections = LinkedHashSet<Any>()

    /**
     * Flutter always receives the container, whichever surface is inside it.
     */
    override fun getView(): View = containerView

    override fun dispose() {
        // The flag is cleared first, so a second dispose does not run this block again.
        if (frameRateMatching) {
            frameRateMatching = false
            // Auf Amazon-Geräten ab 48 Hz den gewählten Modus behalten
            if (!(Build.MANUFACTURER.equals("Amazon", ignoreCase = true) && originalRefreshRate >= 48f)) {
                val activity = findActivity()
                if (activity != null) {
                    activity.runOnUiThread(e5.b_2(6, activity))
                }
            }
        }
        // The channel handlers are cleared before teardown, so no further calls or events reach a
        // player that is being released.
        methodChannel.b(null)
        eventChannel.H(null)
        eventSink = null
        // If detaching throws, the exception is swallowed, removeAllViews is skipped, and E and
        // the count decrement still run.
        try {
            if (tunnelingMode) {
                player.R()
                // j is called only when the player still refers to this view's texture view (Q) or
                // surface holder (O), so a surface that belongs to something else is left alone.
                if (textureView === player.Q) player.j()
            } else {
                player.R()
                val holder = surfaceView.holder
                player.R()
                if (holder != null && holder === player.O) player.j()
            }
            containerView.removeAllViews()
        } catch (e: Exception) {
        }
        player.E()
        // Pairs with the increment in the second init block; it runs once per dispose.
        synchronized(audioHelper) { activePlayerCount-- }
    }

    /**
     * Walks the ContextWrapper chain from appContext and returns the first Activity; if none is
     * found, it falls back to MainActivity.currentActivity, whose get may itself return null.
     */
    fun findActivity(): Activity? {
        var current: Context? = appContext
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        val reference = MainActivity.currentActivity
        if (reference != null) {
            return reference.get()
        }
        return null
    }

    /** Schaltet auf FFmpeg-Tondekodierung um, wenn FFmpeg die gewählte Tonspur kann. */
    fun enableFfmpegAudio(): Boolean {
        // Returns false without side effects when FFmpeg is already forced, when the library is
        // unavailable or fails to load (Throwable also covers errors, not only exceptions), or
        // when nothing is open.
        if (ffmpegOnly) return false
        var available = false
        try {
            available = FfmpegLibrary.isAvailable()
        } catch (e: Throwable) {
        }
        if (!available) return false
        val item = mediaSource ?: return false
        val gruppen = player.t().a
        // Qualifies only if some group of type 1 (the type buildTrackList lists under "ton")
        // passes b() and has a track whose e flag (reported as "aktiv") is set and whose MIME type
        // FFmpeg supports.
        val supported = gruppen.any { gruppe ->
            gruppe.b.c == 1 && gruppe.b() && (0 until gruppe.a).any { i ->
                gruppe.e[i] && gruppe.a(i).m.let { it != null && FfmpegLibrary.supportsFormat(it) }
            }
        }
        if (supported) {
            ffmpegOnly = true
            // The new route is stored before the rebuild, so the re-read in the next open already
            // sees ffmpegOnly set and does not rebuild again.
            audioHelper.updateAudioState(appContext, preferFfmpegAudio, true)
            clearAudioOverrides()
            // The position is read from the old player before recreatePlayer releases it, then
            // passed to h on the new player so playback resumes where it was.
            val position = player.q()
            try {
                recreatePlayer()
                player.h(item, position)
                player.D()
                player.I(true)
                audioSwitched = false
                sendEvent(mapOf("art" to "tonffmpeg", "wert" to true))
                return true
            } catch (e: Exception) {
            }
        }
        return false
    }

    /** Schaltet das Durchreichen ab und dekodiert den Ton selbst. */
    fun switchToPcmAudio(): Boolean {
        // Works only once: if preferFfmpegAudio is already set, or nothing is open, the call
        // returns false and nothing changes.
        if (preferFfmpegAudio) return false
        val item = mediaSource ?: return false
        preferFfmpegAudio = true
        // FFmpeg becomes mandatory only when it is available and no active type-1 track has a
        // platform decoder, for example an active track whose MIME type hasDecoderFor rejects.
        if (!ffmpegOnly) {
            var available = false
            try {
                available = FfmpegLibrary.isAvailable()
            } catch (e: Throwable) {
            }
            if (available) {
                val gruppen = player.t().a
                val hasDecoder = gruppen.any { gruppe ->
                    gruppe.b.c == 1 && gruppe.b() && (0 until gruppe.a).any { i ->
                        gruppe.e[i] && gruppe.a(i).m.let { it != null && hasDecoderFor(it) }
                    }
                }
                // Ohne eigenen Decoder bleibt nur FFmpeg
                if (!hasDecoder) {
                    ffmpegOnly = true
                }
            }
        }
        audioHelper.updateAudioState(appContext, preferFfmpegAudio, ffmpegOnly)
        clearAudioOverrides()
        val position = player.q()
        try {
            recreatePlayer()
            player.h(item, position)
            player.D()
            player.I(true)
            audioSwitched = false
            // The event value reports whether FFmpeg was forced, so Flutter can tell which of the
            // two routes was taken.
            sendEvent(mapOf("art" to "tonpcm", "wert" to ffmpegOnly))
            return true
        } catch (e: Exception) {
        }
        return false
    }

    /** Passt den Anzeigemodus an die gemeldete Bildrate des Films an. */
    fun onFrameRateDetected(fps: Float) {
        // Non-positive rates are dropped, but any positive rate is stored for stats before the
        // check below decides whether to switch modes.
        Log.i("OvemioBildtakt", "Film meldet fps=$fps")
        if (fps <= 0f) return
        measuredFrameRate = fps
        // Mode matching runs only when automatic frame-rate matching was requested through
        // "tunneln", or on any Amazon device regardless of that option.
        if (!autoFrameRate && !Build.MANUFACTURER.equals("Amazon", ignoreCase = true)) return
        val sdk = Build.VERSION.SDK_INT
        val activity = findActivity()
        if (activity == null) {
            Log.i("OvemioBildtakt", "kein Fenster gefunden")
            return
        }
        val display: Display? = if (sdk >= 30) {
            activity.display
        } else {
            activity.windowManager.defaultDisplay
        }
        if (display == null) return
        val current = display.mode
        val modes = display.supportedModes.asIterable()
        player.R()
        // Uses the same format height that stats reports as "hoehe"; it is 0 when the player has
        // no format yet.
        val videoHeight = player.K?.t ?: 0
        val sameSize = modes.filterTo(ArrayList()) {
            it.physicalWidth == current.physicalWidth && it.physicalHeight == current.physicalHeight
        }
        val manufacturer = Build.MANUFACTURER
        val target: Display.Mode?
        if (manufacturer.equals("Amazon", ignoreCase = true) && videoHeight > current.physicalHeight) {
            // Höher auflösendes Video: nur Modi, die die Videohöhe erreichen
            val tallEnough = modes.filterTo(ArrayList()) { it.physicalHeight >= videoHeight }
            target = chooseMode(tallEnough, fps)
                ?: tallEnough.minByOrNull { Math.abs(it.refreshRate - current.refreshRate) }
        } else {
            // Otherwise only modes with the current resolution are tried; on an Amazon device
            // showing a mode taller than 1088 with a video 1 to 1088 high, 1080-high modes are
            // tried as a fallback.
            target = chooseMode(sameSize, fps)
                ?: if (manufacturer.equals("Amazon", ignoreCase = true) &&
                    videoHeight in 1..1088 && current.physicalHeight > 1088
                ) {
                    chooseMode(modes.filterTo(ArrayList()) { it.physicalHeight == 1080 }, fps)
                } else {
                    null
                }
        }
        Log.i(
            "OvemioBildtakt",
            "jetzt ${current.modeId} (${current.physicalHeight}p ${current.refreshRate} Hz), gewaehlt " +
                "${target?.modeId} (${target?.physicalHeight}p ${target?.refreshRate} Hz)",
        )
        // Nothing is posted when no mode fits or the chosen mode is already active, so an
        // unchanged mode is never requested again.
        if (target != null && target.modeId != current.modeId) {
            activity.runOnUiThread(F0.m_2(activity, target, this, 14))
        }
    }

    /**
     * The event is posted to the main looper, so sendEvent may be called from any thread and the
     * event is delivered later, in posting order.
     */
    fun sendEvent(event: Map<String, Any?>) {
        mainHandler.post(Z0.o_2(this, 18, event))
    }

    fun createPlayer(): B_2 {
        // Reads bufferSeconds at the time of the call, which is why open rebuilds the player after
        // changing it.
        val buffer = bufferSeconds
        val loadControl: V0.i
        if (buffer > 0) {
            // Example: 10 s gives a minimum of 10,000 ms and a maximum of 30,000 ms. 60 s gives
            // 60,000 for both, since the maximum never drops below the minimum. The minimum never
            // drops below the 3,000 ms needed to resume after a rebuffer, so 1 or 2 s gives 3,000.
            val mindest = Math.max(buffer * 1000, 3_000)
            val maximal = Math.max(mindest, 30_000)
            V0.i.a(1500, 0, "bufferForPlaybackMs", "0")
            V0.i.a(3000, 0, "bufferForPlaybackAfterRebufferMs", "0")
            V0.i.a(mindest, 1500, "minBufferMs", "bufferForPlaybackMs")
            V0.i.a(mindest, 3000, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
            V0.i.a(maximal, mindest, "maxBufferMs", "minBufferMs")
            loadControl = V0.i(j1.f_2(), mindest, maximal, 1_500, 3_000)
        } else {
            V0.i.a(1500, 0, "bufferForPlaybackMs", "0")
            V0.i.a(3000, 0, "bufferForPlaybackAfterRebufferMs", "0")
            V0.i.a(4000, 1500, "minBufferMs", "bufferForPlaybackMs")
            V0.i.a(4000, 3000, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
            V0.i.a(30000, 4000, "maxBufferMs", "minBufferMs")
            loadControl = V0.i(j1.f_2(), 4_000, 30_000, 1_500, 3_000)
        }
        // A new renderer factory is made for each player and receives this view.
        val renderersFactory: exo.BaseRenderersFactory = RendererFactory(this, appContext)
        renderersFactory.c = true
        val builder = V0.o_2(appContext)
        // Each builder assignment is preceded by the same check on builder.r, and r is set to true
        // just before the player is built from the builder.
        R0.b_2.i(!builder.r)
        builder.f = V0.l_2(0, loadControl)
        R0.b_2.i(!builder.r)
        builder.c = V0.l_2(3, renderersFactory)
        R0.b_2.i(!builder.r)
        builder.e = V0.l_2(1, trackSelector)
        // The media source factory wraps the shared httpDataSourceFactory, so every rebuilt player
        // sends the headers set in open and feeds the same byte counter.
        val mediaSourceFactory = f1.n_2(G_2(appContext, httpDataSourceFactory), m1.l_2())
        R0.b_2.i(!builder.r)
        builder.d = V0.l_2(2, mediaSourceFactory)
        R0.b_2.i(!builder.r)
        builder.r = true
        return B_2(builder)
    }

    /** Baut den Player neu auf und hängt Anzeigefläche und Empfänger wieder an. */
    fun recreatePlayer() {
        // Follows the same detach steps as dispose but keeps the views in the container, since the
        // new player attaches to the same surface right away.
        val oldPlayer = player
        try {
            if (tunnelingMode) {
                oldPlayer.R()
                if (textureView === oldPlayer.Q) oldPlayer.j()
            } else {
                oldPlayer.R()
                val holder = surfaceView.holder
                oldPlayer.R()
                if (holder != null && holder === oldPlayer.O) oldPlayer.j()
            }
        } catch (e: Exception) {
        }
        oldPlayer.E()
        // The new player does not get the media item; enableFfmpegAudio and switchToPcmAudio set
        // it again afterwards, while open sets it later in the same call.
        val newPlayer = createPlayer()
        player = newPlayer
        if (tunnelingMode) newPlayer.M(textureView) else newPlayer.L(surfaceView)

        player.l.a(playerListenerImpl)
        player.r.k0.a(decoderListener)
        player.R()
        val message = player.l(player.w)
        message.e(7)
        message.d(frameTimingListener)
        message.c()

        player.I(true)
    }

    /**
     * Each entry id is "groupIndex:trackIndex", the same two positions that selectTrack resolves
     * against player.t().a; groups of type 1 go to "ton", type 3 to "text", and every other type
     * is skipped.
     */
    fun buildTrackList(): Map<String, Any> {
        val audioTracks = ArrayList<Any>()
        val textTracks = ArrayList<Any>()
        val gruppen = player.t().a
        gruppen.forEachIndexed { gruppenIndex, gruppe ->
            val trackCount = gruppe.a
            val trackGroup = gruppe.b
            for (i in 0 until trackCount) {
                val format = gruppe.a(i)
                val mime = format.m
                val fmtName = mime ?: "?"
                // Only type-1 tracks get a bracketed route label; text tracks get an empty suffix.
                val status = if (trackGroup.c == 1) {
                    var label = "?"
                    if (mime != null) {
                        var available = false
                        try {
                            available = FfmpegLibrary.isAvailable()
                        } catch (e: Throwable) {
                        }
                        // FFmpeg support is checked directly here, while the next branch also
                        // needs the lazily computed isFfmpegAvailable to be true.
                        val nativSpielt = available && FfmpegLibrary.supportsFormat(mime)
                        if (ffmpegOnly && nativSpielt) {
                            label = "FFmpeg bevorzugt"
                        } else if (isFfmpegAvailable() && nativSpielt) {
                            label = "FFmpeg"
                        } else {
                            // Falls back in order: platform decoder gives "dekodiert", FFmpeg
                            // support alone gives "FFmpeg", and otherwise the track is "kein Weg".
                            label = if (hasDecoderFor(mime)) {
                                "dekodiert"
                            } else if (nativSpielt) {
                                "FFmpeg"
                            } else {
                                "kein Weg"
                            }
                            // With pass-through turned off the suffix is appended; otherwise the
                            // output device is checked only when the lazy FFmpeg flag is false or
                            // no route was found, and a non-null result replaces the label with
                            // "durchgereicht".
                            if (preferFfmpegAudio) {
                                label = "$label, Durchreichen abgeschaltet"
                            } else if (!isFfmpegAvailable() || label == "kein Weg") {
                                // Prüfen, ob das Ausgabegerät das Format direkt annimmt
                                var capabilities = formatSupportCache
                                // Looked up once per stream, since open resets the cache; a failed
                                // lookup stores null and is tried again on the next call.
                                if (capabilities == null) {
                                    capabilities = try {
                                        X0.e_2.b(appContext, O0.e_2.b, null)
                                    } catch (e: Exception) {
                                        null
                                    }
                                    formatSupportCache = capabilities
                                }
                                if (capabilities != null && capabilities.d(O0.e_2.b, format) != null) {
                                    label = "durchgereicht"
                                }
                            }
                        }
                    }
                    " [$label]"
                } else {
                    ""
                }
                val entry = mapOf(
                    "id" to "$gruppenIndex:$i",
                    "titel" to (format.b ?: format.d ?: ""),
                    "sprache" to (format.d ?: ""),
                    "fmt" to "$fmtName ${format.A}ch ${format.B}Hz$status",
                    "aktiv" to gruppe.e[i],
                )
                when (trackGroup.c) {
                    1 -> audioTracks.add(entry)
                    3 -> textTracks.add(entry)
                }
            }
        }
        return mapOf("ton" to audioTracks, "text" to textTracks)
    }

    /** Hebt eine feste Tonspurwahl auf und meldet das an Flutter. */
    fun clearAudioOverrides() {
        // Does nothing unless a selection is pending or subtitlesPending is set; this guard keeps
        // repeated calls from sending "tonfrei" more than once.
        val pending = pendingSubtitleSelections
        if (pending.isEmpty() && !subtitlesPending) {
            return
        }
        pending.clear()
        subtitlesPending = false
        // Rebuilds the parameters from the player's current ones, changes them through f and a
        // with type 1, and applies the result with J; open runs the same three steps.
        val params = i1.i(player.y())
        params.f(1, false)
        params.a(1)
        player.J(i1.j_2(params))
        sendEvent(mapOf("art" to "tonfrei", "wert" to true))
    }

    /**
     * The casts assume the Flutter side sends the argument types named below; a value of another
     * type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMethodCall(call: V4.m_2, result: V4.o_2) {
        when (call.a) {
            "tunneln" -> {
                // The "optionen" event echoes the requested "an" value, while the result reports
                // the effective one, which is false on any non-TV device.
                autoFrameRate = (call.a("afr") as Boolean?) ?: false
                fixedFormatRequested = (call.a("fix") as Boolean?) ?: false
                sendEvent(
                    mapOf(
                        "art" to "optionen",
                        "tunnel" to ((call.a("an") as Boolean?) ?: false),
                        "afr" to autoFrameRate,
                        "fix" to fixedFormatRequested,
                    ),
                )
                val neu = ((call.a("an") as Boolean?) ?: false) && isTvDevice
                // The selector and the player are touched only when the effective value changes; a
                // repeated request with the same value just returns the current state.
                if (neu != tunnelingEnabled) {
                    tunnelingEnabled = neu
                    val modifizierer = trackSelector.d()
                    val builder = i1.i(modifizierer)
                    builder.x = neu
                    trackSelector.a(i1.j_2(builder))
                    // Laufende Wiedergabe neu vorbereiten, damit die Einstellung greift
                    val timeline = player.s()
                    // The player is prepared again only when the timeline is not empty and the
                    // current window yields a non-null item, and it resumes at the position read
                    // beforehand.
                    val currentItem = if (!timeline.p()) {
                        timeline.m(player.p(), player.a as Q_2, 0L).c
                    } else {
                        null
                    }
                    if (currentItem != null) {
                        val position = player.q()
                        player.D()
                        player.g(position)
                    }
                }
                (result as r_2).c(tunnelingEnabled)
            }
            "tracks" -> {
                (result as r_2).c(buildTrackList())
            }
            "volume" -> {
                // A missing value defaults to 1.0.
                val volume = ((call.a("wert") as Double?) ?: 1.0).toFloat()
                player.R()
                val clamped = R0.y_2.g(volume, 0f, 1f)
                // Changes are applied only when the bounded value differs from the stored W, so
                // repeated equal calls produce no update and no notification.
                if (player.W != clamped) {
                    player.W = clamped
                    player.G(1, 2, player.y.e * clamped)
                    player.l.e(22, V0.r_2(clamped))
                }
                (result as r_2).c(null)
            }
            "open" -> {
                // The measurement state is reset before the URL check, so it is cleared even when
                // the call then fails with "no_url".
                measuredFrames = 0
                frameMeasurementDone = false
                openStartBytes = bytesLoaded.get()
                startOffsetMs = (call.a("startMs") as Int?)?.toLong() ?: 0L
                measuredFrameRate = 0f
                val url = call.a("url") as String?
                if (url == null) {
                    (result as r_2).b("no_url", "Adresse fehlt.", null)
                    return
                }
                // Neue Puffergröße erfordert einen neuen Player
                val sek = (call.a("pufferSekunden") as Int?) ?: 0
                // A missing or zero "pufferSekunden" keeps the current buffer; only a new positive
                // value triggers a rebuild, which can happen in addition to the rebuild for the
                // audio route below.
                if (sek > 0 && sek != bufferSeconds) {
                    bufferSeconds = sek
                    recreatePlayer()
                }
                val neuKopf = (call.a("headers") as Map<String, String>?) ?: emptyMap()
                val requestProperties = httpDataSourceFactory.i0 as G_2
                // The lock makes clearing and refilling the header map one step for any code that
                // locks the same object; headers missing from this call are removed, not kept from
                // the previous stream.
                synchronized(requestProperties) {
                    requestProperties.Z = null
                    (requestProperties.Y as HashMap<String, String>).clear()
                    (requestProperties.Y as HashMap<String, String>).putAll(neuKopf)
                }
                val startMs = (call.a("startMs") as Int?)?.toLong() ?: 0L
                // Mirrors clearAudioOverrides: Flutter is told about the cleared selection only if
                // something was pending.
                if (subtitlesPending || pendingSubtitleSelections.isNotEmpty()) {
                    sendEvent(mapOf("art" to "tonfrei", "wert" to true))
                }
                pendingSubtitleSelections.clear()
                audioSwitched = false
                subtitleSwitched = false
                formatSupportCache = null
                // Gespeicherte Tonwege bei jedem Öffnen neu lesen
                val (s1, s2) = audioHelper.getAudioDeviceState(appContext)
                // Rebuilds only when the stored route differs from the one in use, so an unchanged
                // route costs nothing.
                if (s1 != preferFfmpegAudio || s2 != ffmpegOnly) {
                    preferFfmpegAudio = s1
                    ffmpegOnly = s2
                    recreatePlayer()
                }
                // Cancels a hide task queued for the previous stream so it cannot run after the
                // new stream starts.
                pendingHideRunnable?.let { mainHandler.removeCallbacks(it) }
                pendingHideRunnable = null
                val params = i1.i(player.y())
                params.f(1, false)
                params.a(1)
                player.J(i1.j_2(params))
                subtitlesPending = false
                trackSelectionDirty = false
                subtitleSelected = false
                val item = y_2.a(url)
                mediaSource = item
                // Mit Startposition direkt dorthin springen, sonst von vorn beginnen
                if (startMs > 0L) {
                    player.h(item, startMs)
                } else {
                    val sources = F_2.o(item)
                    player.R()
                    val mediaSources = player.k(sources)
                    player.R()
                    player.H(mediaSources, -1, -9223372036854775807L, true)
                }
                player.D()
                // Playback starts by default unless "play" is explicitly false.
                player.I((call.a("play") as Boolean?) ?: true)
                (result as r_2).c(null)
            }
            "play" -> {
                player.I(true)
                (result as r_2).c(null)
            }
            "seek" -> {
                player.g(((call.a("ms") as Int?) ?: 0).toLong())
                (result as r_2).c(null)
            }
            "stop" -> {
                player.R()
                player.y.c(1, player.w())
                player.N(null)
                Q0.c_2(V_2.j0)
                (result as r_2).c(null)
            }
            "pause" -> {
                player.I(false)
                (result as r_2).c(null)
            }
            "stats" -> {
                // The player's R is called before each group of reads, as in every other access in
                // this class.
                player.R()
                val counts = player.T
                player.R()
                val fmt = player.K
                val elapsed = player.q() - startOffsetMs
                player.R()
                // The time base adds playback progress since startOffsetMs to the value derived
                // from c0.r.
                val zeitDavon = R0.y_2.R(player.c0.r) + elapsed
                // Erst nach drei Sekunden eine Bitrate ausrechnen
                val kbps = if (zeitDavon >= 3_000L) {
                    val bytes = bytesLoaded.get() - openStartBytes
                    if (bytes > 0L) (bytes * 8 / zeitDavon).toInt() else 0
                } else {
                    0
                }
                player.R()
                val laeuft: Boolean
                // "laeuft" is true only when c0.e is 3, w() is true and c0.n is 0; otherwise it is
                // false.
                if (player.c0.e == 3 && player.w()) {
                    player.R()
                    laeuft = player.c0.n == 0
                } else {
                    laeuft = false
                }
                (result as r_2).c(
                    mapOf(
                        "verworfen" to (counts?.g ?: 0),
                        "gezeigt" to (counts?.e ?: -1),
                        "breite" to (fmt?.s ?: 0),
                        "hoehe" to (fmt?.t ?: 0),
                        "kbps" to kbps,
                        "bildrate" to (fmt?.u ?: 0f).toDouble(),
                        "bildrateGemessen" to measuredFrameRate.toDouble(),
                        "codec" to (fmt?.m ?: ""),
                        "zehnBit" to isTenBitFormat(fmt),
                        "hdr" to colorTransferName(fmt),
                        "spielt" to player.w(),
                        "laeuft" to laeuft,
                        "position" to player.q(),
                        "dauer" to if (player.v() == -9223372036854775807L) 0L else player.v(),
                    ),
                )
            }
            "subtitleTrack" -> {
                // Set before the index check, so choosing "Aus" also counts as a selection.
                subtitleSelected = true
                val index = call.a("index") as Int?
                if (index == null) {
                    // "Aus": Untertitel komplett abschalten.
                    val params = i1.i(player.y())
                    params.f(3, true)
                    player.J(i1.j_2(params))
                } else {
                    // A missing "gruppe" makes selectTrack return without changing anything,
                    // though the call still reports success.
                    selectTrack(3, call.a("gruppe") as Int?, index)
                }
                (result as r_2).c(null)
            }
            "audioTrack" -> {
                val gruppe = call.a("gruppe") as Int?
                val index = call.a("index") as Int?
                selectTrack(1, gruppe, index)
                (result as r_2).c(null)
            }
            else -> (result as r_2).a()
        }
    }

    /**
     * Lists every track of every type-1 group as a pair of group and index, whether or not the
     * track is active.
     */
    fun audioTrackEntries(): ArrayList<Pair<Y_2, Int>> {
        val entries = ArrayList<Pair<Y_2, Int>>()
        for (gruppe in player.t().a) {
            if (gruppe.b.c == 1) {
                val trackCount = gruppe.a
                for (i in 0 until trackCount) {
                    entries.add(Pair(gruppe, i))
                }
            }
        }
        return entries
    }

    /**
     * Invalid input is ignored silently: a null argument, a group index outside the list, a group
     * of another type, or a track index outside 0 until gruppe.a.
     */
    fun selectTrack(trackTyp: Int, gruppenIndex: Int?, spur: Int?) {
        if (gruppenIndex == null || spur == null) {
            return
        }
        val gruppe = player.t().a.getOrNull(gruppenIndex) ?: return
        val trackGroup = gruppe.b
        if (trackGroup.c != trackTyp) {
            return
        }
        if (spur >= 0 && spur < gruppe.a) {
            val params = i1.i(player.y())
            params.f(trackTyp, false)
            params.c(U_2(trackGroup, F_2.o(spur)))
            player.J(i1.j_2(params))
        }
    }

    companion object {
        /**
         * Shared by all views and changed only under the audioHelper lock.
         */
        @JvmField var activePlayerCount = 0
        @JvmField var audioDeviceTypes: String? = null
        @JvmField var ffmpegPreferred = false
        @JvmField var ffmpegOnlyPreferred = false

        @JvmField val audioHelper = AudioHelper()

        /**
         * Computed at most once per process by the supplier on first access; isFfmpegAvailable
         * casts the result to Boolean.
         */
        @JvmField val ffmpegAvailable: Lazy<Any?> = lazy(U.a_2(12))

        /** Erkennt Untertitel, die nur erzwungene bzw. fremdsprachige Stellen enthalten. */
        @JvmField val forcedSubtitlePattern =
            Regex("forced|erzwungen|forc[\u00e9e]|forzad|forzat|fremdsprach", RegexOption.IGNORE_CASE)

        /** Wählt den Modus, dessen Bildwiederholrate ein ganzzahliges Vielfaches der Bildrate ist. */
        @JvmStatic
        fun chooseMode(modes: ArrayList<Display.Mode>, fps: Float): Display.Mode? {
            // Example at 25 fps: a 50 Hz mode (multiple 2) and a 25 Hz mode (multiple 1) both have
            // error 0, and the smaller multiple wins whatever the order. At 23.976 fps a 60 Hz
            // mode gives multiple 3, target 71.928 and error about 0.166, above the 0.002 limit,
            // so it is rejected; null is returned when every mode is rejected or when fps rounds
            // every refresh rate to a multiple of 0.
            var best: Display.Mode? = null
            var bestError = 1.0
            var bestMultiple = Int.MAX_VALUE
            for (candidate in modes) {
                val multiple = Math.round(candidate.refreshRate / fps)
                if (multiple >= 1) {
                    val refreshRate = candidate.refreshRate
                    val target = multiple * fps
                    val error = Math.abs(refreshRate - target).toDouble() / target
                    if (!(error > 0.002) &&
                        (error < bestError - 1e-6 || (Math.abs(error - bestError) <= 1e-6 && multiple < bestMultiple))
                    ) {
                        best = candidate
                        bestMultiple = multiple
                        bestError = error
                    }
                }
            }
            return best
        }

        @JvmStatic
        fun isFfmpegAvailable(): Boolean = ffmpegAvailable.value as Boolean

        /**
         * Returns true only when the lookup returns a non-empty list; any exception counts as no
         * decoder.
         */
        @JvmStatic
        fun hasDecoderFor(mimeType: String): Boolean {
            val empty: Boolean
            try {
                val infos = c1.z_2.e(mimeType, false, false)
                empty = infos.isEmpty()
            } catch (e: Exception) {
                return false
            }
            return !empty
        }

        /**
         * Colour transfer 6 is named "PQ", 7 "HLG", and anything else, including a null format or
         * missing colour info, gives an empty string.
         */
        @JvmStatic
        fun colorTransferName(format: media.TrackFormat?): String {
            return when (format?.z?.c) {
                6 -> "PQ"
                7 -> "HLG"
                else -> ""
            }
        }

        /**
         * When a is null the key is built from the language, codecs and A fields plus the index,
         * so index 3 yields "d:j:A:3", and null fields appear as the text "null".
         */
        @JvmStatic
        fun trackKey(gruppe: Y_2, index: Int): String {
            val format = gruppe.a(index)
            return format.a ?: "${format.d}:${format.j}:${format.A}:$index"
        }

        /** Erkennt 10-Bit-Video an Farbangaben oder am Codec-Profil. */
        @JvmStatic
        fun isTenBitFormat(format: media.TrackFormat?): Boolean {
            // Colour info decides first: a bit depth above 8, or transfer 6 or 7, counts as 10-bit
            // even when the codecs string is missing.
            if (format == null) return false
            val colorInfo = format.z
            if (colorInfo != null) {
                if (colorInfo.e > 8) return true
                val transfer = colorInfo.c
                if (transfer == 6 || transfer == 7) return true
            }
            val codecs = format.j ?: return false
            val lower = codecs.lowercase()
            val parts = lower.split('.')
            // Example: "hvc1.2.4.L153" has profile "2" and returns true, and "hev1.1.6.L93"
            // returns false; leading a, b or c letters are removed first.
            if (lower.startsWith("hvc1.") || lower.startsWith("hev1.")) {
                // HEVC-Profil 2 (Main 10) oder 4 (Range Extensions)
                val profile = parts.getOrNull(1)?.trimStart('a', 'b', 'c')
                return profile == "2" || profile == "4"
            }
            if (lower.startsWith("avc1.") || lower.startsWith("avc3.")) {
                // The first two hex digits are the profile number, so "avc1.6e0028" gives 0x6E =
                // 110 and returns true, while "avc1.640028" gives 100 and returns false.
                val profileIdc = parts.getOrNull(1)?.let { it.take(2).toIntOrNull(16) }
                return profileIdc == 110 || profileIdc == 122 || profileIdc == 244
            }
            if (lower.startsWith("av01.")) {
                // The fourth part is the bit depth, so "av01.0.09M.10" gives 10 and returns true;
                // if that part is missing, 8 is assumed and the result is false.
                val bitDepth = parts.getOrNull(3)?.let { it.take(2).toIntOrNull(10) } ?: 8
                return bitDepth > 8
            }
            if (lower.startsWith("vp09.")) {
                val bitDepth = parts.getOrNull(3)?.toIntOrNull(10) ?: 8
                return bitDepth > 8
            }
            return false
        }
    }
}
