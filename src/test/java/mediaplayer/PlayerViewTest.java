/*
 * Each test runs against a local HTTP server that serves one HLS master playlist, with platform
 * decoders only for AVC video and AAC audio. Tests talk to view 1 through the engine's method
 * channel as Flutter would. Static remembered audio state is reset in setUp because it outlives
 * single views. call idles the main looper after each method, so assertions see events and posted
 * layout or display work. Events are collected in order and told apart by their art key.
 */
package mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Display;
import android.view.View;

import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer;
import androidx.media3.decoder.ffmpeg.FfmpegLibrary;

import audiosink.StandardAudioOutput;

import com.sun.net.httpserver.HttpServer;

import consulting.pesch.iptv_player.MainActivity;

import exo.AudioRenderer;
import exo.PlaybackError;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.ColorInfo;
import media.TrackFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaCodecList;

import video.CodecVideoRenderer;

/** The player view's jobs through MainActivity's factory and the method channel; FFmpeg is not loaded at start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class PlayerViewTest {
    /**
     * The playlist has two audio groups, stereo AAC in German and six-channel AC-3 in English,
     * plus two subtitle renditions in one group. Its two 1080p variants are each tied to one audio
     * group. No sample rate is given, which the track labels show as -1Hz.
     */
    static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aac\",NAME=\"Deutsch\",LANGUAGE=\"de\",CHANNELS=\"2\"\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"ac3\",NAME=\"English\",LANGUAGE=\"en\",CHANNELS=\"6\"\n"
            + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"sub\",NAME=\"Deutsch\",LANGUAGE=\"de\"\n"
            + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"sub\",NAME=\"Forced\",LANGUAGE=\"en\"\n"
            + "#EXT-X-STREAM-INF:RESOLUTION=1920x1080,CODECS=\"avc1.640028,mp4a.40.2\",AUDIO=\"aac\",SUBTITLES=\"sub\"\n"
            + "a.m3u8\n"
            + "#EXT-X-STREAM-INF:RESOLUTION=1920x1080,CODECS=\"avc1.640028,ac-3\",AUDIO=\"ac3\",SUBTITLES=\"sub\"\n"
            + "b.m3u8\n";

    HttpServer server;
    String url;
    /**
     * Keeps the first value of each request header; the JDK server stores names with only the
     * first letter upper case, hence the lookups X-token and User-agent.
     */
    final Map<String, String> requestHeaders = new HashMap<>();
    MainActivity activity;
    OvemioPlayerView view;
    final List<Map<String, Object>> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // These statics survive from one test to the next in the same JVM, so each test starts
        // with nothing remembered and FFmpeg off.
        FfmpegLibrary.available = false;
        OvemioPlayerView.audioDeviceTypes = null;
        OvemioPlayerView.ffmpegPreferred = false;
        OvemioPlayerView.ffmpegOnlyPreferred = false;
        // Port 0 lets the system pick a free port; the URL is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestHeaders().forEach((name, values) -> requestHeaders.put(name, values.get(0)));
            byte[] body = MASTER.getBytes(StandardCharsets.UTF_8);
            // Only the master path is served; any other path answers 404 with no body, which the
            // error test relies on.
            boolean found = exchange.getRequestURI().getPath().equals("/master.m3u8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/master.m3u8";
        addDecoder("OMX.google.h264.decoder", MediaFormat.MIMETYPE_VIDEO_AVC);
        addDecoder("OMX.google.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC);
        activity = Robolectric.setupActivity(MainActivity.class);
        view = create(true, null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static void addDecoder(String name, String mime) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(mime.startsWith("video/") ? new int[] {0x7F420888} : null).build())
                .build());
    }

    OvemioPlayerView create(boolean tv, Map<String, Object> params) {
        // The UI mode is set before the factory runs, so the new view sees it.
        shadowOf((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(tv ? Configuration.UI_MODE_TYPE_TELEVISION : Configuration.UI_MODE_TYPE_NORMAL);
        OvemioPlayerView created = (OvemioPlayerView) activity.engine.platformViews.factories.get("xxo/exo")
                .create(activity, 1, params);
        activity.engine.messenger.listen("xxo/exo/1/events", event -> events.add((Map<String, Object>) event));
        return created;
    }

    /**
     * Arguments come as alternating keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException. The looper is idled after the call, so its posted work and
     * events are complete before the caller checks.
     */
    U4.r_2 call(String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        U4.r_2 reply = activity.engine.messenger.call("xxo/exo/1", method, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    List<String> kinds() {
        List<String> kinds = new ArrayList<>();
        for (Map<String, Object> event : events) kinds.add((String) event.get("art"));
        return kinds;
    }

    /**
     * Calls tracks and picks the list under ton or text; each entry is a map read by its id, fmt,
     * aktiv and titel keys.
     */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> tracks(String kind) {
        return (List<Map<String, Object>>) ((Map<String, Object>) call("tracks").value).get(kind);
    }

    /**
     * The start position, the paused start and the buffer all take effect: 20 seconds become 20
     * 000 ms. decoder, bildformat and tondecoder then arrive in that order, naming the AVC
     * decoder, a 1920 width and the AAC decoder.
     */
    @Test
    public void openLoadsTheUrlWithHeadersAtTheStartAndReportsTheDecoders() {
        U4.r_2 reply = call("open", "url", url, "headers", Map.of("X-Token", "abc"), "startMs", 5000,
                "pufferSekunden", 20, "play", false);
        assertEquals("success", reply.outcome);
        assertNull(reply.value);
        assertEquals("abc", requestHeaders.get("X-token"));
        // The player's own user agent is sent with the request.
        assertTrue(requestHeaders.get("User-agent").startsWith("Ovemio/"));
        assertEquals(5000, view.player.q());
        assertFalse(view.player.w());
        assertEquals(20_000, view.player.loadControl.minBufferMs);
        assertEquals(Arrays.asList("decoder", "bildformat", "tondecoder"), kinds());
        assertEquals("OMX.google.h264.decoder", events.get(0).get("wert"));
        assertEquals(1920, events.get(1).get("breite"));
        assertEquals("OMX.google.aac.decoder", events.get(2).get("wert"));
    }

    /**
     * Buffer rules: no pufferSekunden gives 4000 ms and 0 keeps the player. A new value rebuilds
     * the player and releases the old one, 60 seconds setting both minimum and maximum to 60 000
     * ms. The same value again keeps the player, and 2 seconds yields 3000 ms rather than 2000.
     */
    @Test
    public void openErrorsAndBufferRebuild() {
        U4.r_2 reply = call("open", "headers", Map.of());
        assertEquals("no_url", reply.errorCode);

        call("open", "url", url, "headers", Map.of("X-Token", "abc"));
        V0.B_2 first = view.player;
        assertEquals(4_000, first.loadControl.minBufferMs);
        requestHeaders.clear();
        // Headers are not carried over from the previous open; this open sends none.
        call("open", "url", url, "pufferSekunden", 0);
        assertSame(first, view.player);
        assertFalse(requestHeaders.containsKey("X-token"));
        call("open", "url", url, "pufferSekunden", 60);
        assertNotSame(first, view.player);
        assertTrue(first.released);
        assertEquals(60_000, view.player.loadControl.minBufferMs);
        assertEquals(60_000, view.player.loadControl.maxBufferMs);
        V0.B_2 second = view.player;
        call("open", "url", url, "pufferSekunden", 60);
        assertSame(second, view.player);
        assertEquals("success", call("open", "url", url, "pufferSekunden", 2).outcome);
        assertFalse(view.player.released);
        assertEquals(3_000, view.player.loadControl.minBufferMs);

        events.clear();
        // A path the server does not know turns into a fehler event that carries the HTTP response
        // message.
        call("open", "url", url.replace("master", "missing"));
        assertEquals("fehler", events.get(0).get("art"));
        assertEquals("Response code: 404", events.get(0).get("wert"));
    }

    /**
     * A volume of 0.25 reaches the audio sink, 3.0 is expected to come out as 1, and an unknown
     * method answers notImplemented.
     */
    @Test
    public void playPauseSeekStopAndVolume() {
        call("open", "url", url);
        call("pause");
        assertFalse(view.player.w());
        call("play");
        assertTrue(view.player.w());
        call("seek", "ms", 42_000);
        assertEquals(42_000, view.player.q());
        call("volume", "wert", 0.25);
        assertEquals(0.25f, ((StandardAudioOutput) ((AudioRenderer) view.player.renderers.get(1)).sink).volume, 0f);
        call("volume", "wert", 3.0);
        assertEquals(1f, view.player.W, 0f);
        call("stop");
        assertEquals(1, view.player.c0.e);
        assertTrue(view.player.t().a.isEmpty());
        assertEquals("notImplemented", call("rewind").outcome);
    }

    /**
     * kbps is the bytes loaded times 8 over the played milliseconds. Right after open it is 0;
     * after 4000 ms it is the playlist's length times 8 divided by 4000, so 500 bytes would give
     * 1. The position 64 000 is the 60 000 start plus the 4000 ms idled.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void statsCountTheLoadedBytesOverThePlayedTime() {
        call("open", "url", url, "startMs", 60_000);
        Map<String, Object> early = (Map<String, Object>) call("stats").value;
        assertEquals(0, early.get("kbps"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Map<String, Object> stats = (Map<String, Object>) call("stats").value;
        assertEquals(MASTER.length() * 8 / 4000, stats.get("kbps"));
        assertEquals(64_000L, stats.get("position"));
        assertEquals(1920, stats.get("breite"));
        assertEquals("video/avc", stats.get("codec"));
        assertEquals(true, stats.get("laeuft"));
    }

    /**
     * Route labels per audio track: AAC has a platform decoder and AC-3 has none until FFmpeg is
     * available. HDMI pass-through of AC-3 appears only after the next open, while
     * preferFfmpegAudio changes the AAC label without reopening.
     */
    @Test
    public void tracksListAudioAndTextWithRouteLabels() {
        call("open", "url", url);
        List<Map<String, Object>> audio = tracks("ton");
        // The first audio track's id is 1:0, and audioTrack below addresses the same track as
        // group 1, index 0.
        assertEquals("1:0", audio.get(0).get("id"));
        assertEquals("audio/mp4a-latm 2ch -1Hz [dekodiert]", audio.get(0).get("fmt"));
        assertEquals(true, audio.get(0).get("aktiv"));
        assertEquals("audio/ac3 6ch -1Hz [kein Weg]", audio.get(1).get("fmt"));
        List<Map<String, Object>> text = tracks("text");
        assertEquals(Arrays.asList("Deutsch", "Forced"), Arrays.asList(text.get(0).get("titel"), text.get(1).get("titel")));
        assertEquals("text/vtt -1ch -1Hz", text.get(0).get("fmt"));

        FfmpegLibrary.available = true;
        assertEquals("audio/ac3 6ch -1Hz [FFmpeg]", tracks("ton").get(1).get("fmt"));
        // A sticky HDMI plug broadcast announcing AC-3 support; the label stays FFmpeg until the
        // next open picks it up.
        activity.sendStickyBroadcast(new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG)
                .putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1)
                .putExtra(AudioManager.EXTRA_ENCODINGS, new int[] {AudioFormat.ENCODING_AC3}));
        assertEquals("audio/ac3 6ch -1Hz [FFmpeg]", tracks("ton").get(1).get("fmt"));
        call("open", "url", url);
        assertEquals("audio/ac3 6ch -1Hz [durchgereicht]", tracks("ton").get(1).get("fmt"));
        view.preferFfmpegAudio = true;
        assertEquals("audio/mp4a-latm 2ch -1Hz [dekodiert, Durchreichen abgeschaltet]", tracks("ton").get(0).get("fmt"));
    }

    @Test
    public void audioAndSubtitleTrackSelection() {
        call("open", "url", url);
        events.clear();
        // Out-of-range selections, group 2 for audio or index 5, change nothing and send no event.
        call("audioTrack", "gruppe", 2, "index", 0);
        call("audioTrack", "gruppe", 1, "index", 5);
        assertEquals(true, tracks("ton").get(0).get("aktiv"));
        assertTrue(events.isEmpty());

        call("subtitleTrack", "gruppe", 2, "index", 1);
        assertEquals(true, tracks("text").get(1).get("aktiv"));
        // Leaving out the index clears the subtitle selection in that group.
        call("subtitleTrack", "gruppe", 2);
        assertEquals(false, tracks("text").get(1).get("aktiv"));

        // Choosing AC-3 with FFmpeg off still selects it and sets audioSwitched, but reports a
        // fehler event naming the missing decoder.
        call("audioTrack", "gruppe", 1, "index", 1);
        assertEquals(true, tracks("ton").get(1).get("aktiv"));
        assertTrue(view.audioSwitched);
        assertEquals("fehler", events.get(0).get("art"));
        assertEquals("No audio decoder for audio/ac3", events.get(0).get("wert"));
    }

    /**
     * Fallback chain: an undecodable AC-3 choice rebuilds the player with FFmpeg audio at the same
     * position. An output failure then switches to PCM once, and a second one reaches Flutter. A
     * new view for the same output inherits both flags.
     */
    @Test
    public void audioFallbacksRebuildThePlayerAndAreRememberedForTheOutput() {
        call("open", "url", url);
        FfmpegLibrary.available = true;
        call("seek", "ms", 30_000);
        events.clear();
        call("audioTrack", "gruppe", 1, "index", 1);
        // The rebuild sends decoder, bildformat and tondecoder again, then tonffmpeg; the value of
        // tondecoder is ffmpeg.
        assertEquals(Arrays.asList("decoder", "bildformat", "tondecoder", "tonffmpeg"), kinds());
        assertEquals("ffmpeg", events.get(2).get("wert"));
        assertTrue(view.ffmpegOnly);
        assertEquals(30_000, view.player.q());
        assertTrue(view.player.renderers.get(1) instanceof FfmpegAudioRenderer);

        events.clear();
        view.player.fail(new PlaybackError(PlaybackError.AUDIO_OUTPUT, "Audio output failed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tonpcm", events.get(events.size() - 1).get("art"));
        assertTrue(view.preferFfmpegAudio);
        events.clear();
        // With the PCM route already taken, the second output failure is reported as a plain
        // fehler.
        view.player.fail(new PlaybackError(PlaybackError.AUDIO_OUTPUT, "Audio output failed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("fehler"), kinds());

        view.dispose();
        // The state remembered for this output, which setUp resets, gives the next view both
        // flags.
        OvemioPlayerView next = create(true, null);
        assertTrue(next.preferFfmpegAudio);
        assertTrue(next.ffmpegOnly);
    }

    /**
     * Without FFmpeg the player has two renderers and no processor chain on the audio sink. With
     * FFmpeg and a rebuild, the list grows: the special video codec renderer class comes first and
     * FFmpeg audio sits third.
     */
    @Test
    public void rendererOrderFollowsFfmpegAvailability() {
        assertEquals(2, view.player.renderers.size());
        assertNull(((StandardAudioOutput) ((AudioRenderer) view.player.renderers.get(1)).sink).processorChain);
        FfmpegLibrary.available = true;
        // pufferSekunden 10 differs from the 4000 ms default, which forces a new player built with
        // FFmpeg present.
        call("open", "url", url, "pufferSekunden", 10);
        assertTrue(view.player.renderers.get(0) instanceof AllwinnerCodecRenderer);
        assertTrue(view.player.renderers.get(2) instanceof FfmpegAudioRenderer);
    }

    /**
     * On a TV, the tunneln call returns the enabled state and stores the afr and fix flags. It
     * echoes them in an optionen event and prepares again, so bildformat is reported anew.
     */
    @Test
    public void tunnelingOnlyOnTvAndPreparesAgain() {
        call("open", "url", url);
        events.clear();
        assertEquals(true, call("tunneln", "an", true, "afr", true, "fix", true).value);
        assertTrue(view.trackSelector.d().x);
        assertTrue(view.autoFrameRate);
        assertTrue(view.fixedFormatRequested);
        assertEquals(Map.of("art", "optionen", "tunnel", true, "afr", true, "fix", true), events.get(0));
        assertTrue(kinds().contains("bildformat"));
        assertEquals(false, call("tunneln", "an", false).value);

        view.dispose();
        // Off a TV, the creation parameter still sets tunnelingMode, and view.textureView is the
        // same object as player.Q, yet the method call answers false.
        view = create(false, Map.of("tunneln", true));
        assertTrue(view.tunnelingMode);
        assertSame(view.textureView, view.player.Q);
        assertEquals(false, call("tunneln", "an", true).value);
    }

    @Test
    public void layoutFollowsTheVideoSize() {
        call("open", "url", url);
        assertEquals(16f / 9f, view.containerView.aspectRatio, 1e-6f);
        View container = view.getView();
        container.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        assertEquals(1600, container.getMeasuredHeight());
        assertEquals(900, view.surfaceView.getMeasuredHeight());
        assertEquals(1600, view.surfaceView.getMeasuredWidth());
    }

    /**
     * A spacing of 41 708 us is about 23.976 frames per second, so among 60, 50 and 24 Hz the 24
     * Hz mode, id 2, is chosen. 60 Hz is saved as the original rate, and dispose sets the
     * preferred id back to 0.
     */
    @Test
    public void frameRateMatchingSwitchesTheDisplayModeAndDisposeRestoresIt() {
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, new Display.Mode(0, 1920, 1080, 60f),
                new Display.Mode(1, 1920, 1080, 50f), new Display.Mode(2, 1920, 1080, 24f));
        call("open", "url", url);
        call("tunneln", "afr", true);
        frames(41_708, 41);
        assertEquals(2, activity.getWindow().getAttributes().preferredDisplayModeId);
        assertEquals(60f, view.originalRefreshRate, 0f);
        assertTrue(view.frameRateMatching);
        view.dispose();
        assertEquals(0, activity.getWindow().getAttributes().preferredDisplayModeId);
    }

    /**
     * A spacing of 200 000 us is 5 frames per second, out of range, so measuring ends with 0. With
     * K.u at 25 the result stays 0. With K.u at -1, a spacing of 40 000 us gives 1 000 000 / 40
     * 000 = 25.
     */
    @Test
    public void frameTimingNeedsTenIntervalsInRangeAndAnUnknownRate() {
        call("open", "url", url);
        frames(200_000, 41);
        assertTrue(view.frameMeasurementDone);
        assertEquals(0f, view.measuredFrameRate, 0f);
        // Both measurement fields are reset by hand so the next run measures again.
        view.frameMeasurementDone = false;
        view.measuredFrames = 0;
        view.player.K.u = 25f;
        frames(40_000, 41);
        assertEquals(0f, view.measuredFrameRate, 0f);
        view.frameMeasurementDone = false;
        view.player.K.u = -1f;
        frames(40_000, 41);
        assertEquals(25f, view.measuredFrameRate, 0f);
    }

    /**
     * Timestamps start at 0 and step by intervalUs, so count frames give count - 1 intervals: 41
     * frames give 40.
     */
    void frames(long intervalUs, int count) {
        CodecVideoRenderer renderer = (CodecVideoRenderer) view.player.w;
        for (int i = 0; i < count; i++) {
            renderer.frameMetadataListener.onFrameAboutToRender(i * intervalUs, 0, view.player.K, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The crash handler is in place once a view exists. After dispose the channel answers with no
     * outcome, the sink is cleared, and the active player count drops by one.
     */
    @Test
    public void disposeDetachesTheChannelsAndReleasesThePlayer() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogHandler);
        int before = OvemioPlayerView.activePlayerCount;
        view.dispose();
        assertNull(call("play").outcome);
        assertNull(view.eventSink);
        assertTrue(view.player.released);
        assertEquals(before - 1, OvemioPlayerView.activePlayerCount);
    }

    /**
     * 23.976 picks 24 over its near double 48, and 25 picks 50, its double, since 60 is no whole
     * multiple. 30 finds no multiple among 50 and 24, and 60 finds none in a list holding only 24.
     */
    @Test
    public void chooseModePicksTheClosestLowestMultiple() {
        Display.Mode hz60 = new Display.Mode(1, 1920, 1080, 60f);
        Display.Mode hz50 = new Display.Mode(2, 1920, 1080, 50f);
        Display.Mode hz48 = new Display.Mode(3, 1920, 1080, 48f);
        Display.Mode hz24 = new Display.Mode(4, 1920, 1080, 24f);
        assertSame(hz24, OvemioPlayerView.chooseMode(new ArrayList<>(Arrays.asList(hz60, hz50, hz48, hz24)), 23.976f));
        assertSame(hz50, OvemioPlayerView.chooseMode(new ArrayList<>(Arrays.asList(hz60, hz50)), 25f));
        assertNull(OvemioPlayerView.chooseMode(new ArrayList<>(Arrays.asList(hz50, hz24)), 30f));
        assertNull(OvemioPlayerView.chooseMode(new ArrayList<>(Arrays.asList(hz24)), 60f));
    }

    @Test
    public void tenBitAndColourTransfer() {
        assertFalse(OvemioPlayerView.isTenBitFormat(null));
        assertEquals("", OvemioPlayerView.colorTransferName(null));
        // Null gives false and an empty name. With z set, a z.c of 6 counts as ten bit and names
        // PQ, and 7 names HLG. A z.c of 3 with a z.e of 10 also counts as ten bit.
        TrackFormat format = new TrackFormat();
        format.z = new ColorInfo();
        format.z.c = 6;
        assertTrue(OvemioPlayerView.isTenBitFormat(format));
        assertEquals("PQ", OvemioPlayerView.colorTransferName(format));
        format.z.c = 7;
        assertEquals("HLG", OvemioPlayerView.colorTransferName(format));
        format.z.c = 3;
        format.z.e = 10;
        assertTrue(OvemioPlayerView.isTenBitFormat(format));
        // With z cleared, the codec string alone decides; each row pairs a string with the
        // expected answer, and the string is the failure message.
        format.z = null;
        String[][] codecs = {{"hvc1.2.4.L153", "true"}, {"hev1.1.6.L93", "false"}, {"avc1.6E0028", "true"},
                {"avc1.640028", "false"}, {"av01.0.09M.10", "true"}, {"av01.0.09M", "false"},
                {"vp09.02.10.10", "true"}, {"vp09.00.10.08", "false"}, {"mp4a.40.2", "false"}};
        for (String[] codec : codecs) {
            format.j = codec[0];
            assertEquals(codec[0], Boolean.parseBoolean(codec[1]), OvemioPlayerView.isTenBitFormat(format));
        }
    }
}
