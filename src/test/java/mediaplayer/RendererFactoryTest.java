/*
 * Drives the player view through the engine's messenger as Dart code would, with FFmpeg marked
 * available and an Allwinner AVC decoder installed, then inspects what the view's player built.
 * setUp builds the activity in television mode, creates view 1 through the "xxo/exo" factory and
 * collects that view's events. call() sends a method on the view's channel and drains the main
 * looper so posted work has run before assertions. One test checks renderer order, the audio
 * output chain and its change after an audio output error; the other checks that Allwinner
 * decoders are not reused.
 */
package mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaFormat;
import android.os.Looper;

import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer;
import androidx.media3.decoder.ffmpeg.FfmpegLibrary;

import audiosink.PlayerAudioOutput;
import audiosink.StandardAudioOutput;

import codec.CodecInfo;

import consulting.pesch.iptv_player.MainActivity;

import exo.AudioRenderer;
import exo.PlaybackError;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import media.TrackFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import processing.ChannelMixer;

/** RendererFactory's renderers and audio outputs with the FFmpeg library loaded from the start. */
@RunWith(RobolectricTestRunner.class)
public class RendererFactoryTest {
    MainActivity activity;
    OvemioPlayerView view;
    final List<Map<String, Object>> events = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        // These are static, so each test resets them before the activity exists; otherwise a value
        // left by an earlier test would shape the renderers this view builds.
        FfmpegLibrary.available = true;
        OvemioPlayerView.audioDeviceTypes = null;
        OvemioPlayerView.ffmpegPreferred = false;
        OvemioPlayerView.ffmpegOnlyPreferred = false;
        // Registered ahead of creating the view below, so the player built there can find this
        // decoder.
        PlayerViewTest.addDecoder("OMX.allwinner.video.decoder.avc", MediaFormat.MIMETYPE_VIDEO_AVC);
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // The id 1 passed here is what the method channel "xxo/exo/1" and the event channel
        // "xxo/exo/1/events" address.
        view = (OvemioPlayerView) activity.engine.platformViews.factories.get("xxo/exo").create(activity, 1, null);
        activity.engine.messenger.listen("xxo/exo/1/events", event -> events.add((Map<String, Object>) event));
    }

    U4.r_2 call(String method, Map<String, Object> arguments) {
        U4.r_2 reply = activity.engine.messenger.call("xxo/exo/1", method, arguments);
        // Work the call posts to the main looper runs here, so the reply and the events list are
        // settled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @Test
    public void ffmpegGoesFirstAndTheOutputMixesDownUntilPcmIsPreferred() {
        assertTrue(view.player.renderers.get(0) instanceof AllwinnerCodecRenderer);
        assertTrue(view.player.renderers.get(1) instanceof FfmpegAudioRenderer);
        assertTrue(view.player.renderers.get(2) instanceof AudioRenderer);
        // Renderer 1 is read through AudioRenderer's sink field; before any error that sink is a
        // PlayerAudioOutput wrapping a StandardAudioOutput.
        PlayerAudioOutput wrapped = (PlayerAudioOutput) ((AudioRenderer) view.player.renderers.get(1)).sink;
        StandardAudioOutput output = (StandardAudioOutput) wrapped.output;
        assertEquals(8, ((ChannelMixer) output.processorChain.processors[0]).matrices.size());
        call("volume", Map.of("wert", 0.5));
        assertEquals(0.5f, output.volume, 0f);

        call("open", Map.of("url", "file:/nothing/here.m3u8"));
        // The player's fail() posts the listener call to the main looper, so the looper must be
        // idled before the view has reacted.
        view.player.fail(new PlaybackError(PlaybackError.AUDIO_OUTPUT, "Audio output failed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.preferFfmpegAudio);
        // After the error, renderer 1's sink is the StandardAudioOutput itself rather than the
        // wrapper, and its first processor is still a ChannelMixer.
        StandardAudioOutput pcm = (StandardAudioOutput) ((AudioRenderer) view.player.renderers.get(1)).sink;
        assertSame(X0.e_2.DEFAULT, pcm.capabilities);
        assertTrue(pcm.processorChain.processors[0] instanceof ChannelMixer);
    }

    @Test
    public void allwinnerDecodersAreNeverReused() throws Exception {
        File playlist = File.createTempFile("master", ".m3u8");
        Files.write(playlist.toPath(), PlayerViewTest.MASTER.getBytes());
        call("open", Map.of("url", playlist.toURI().toString()));
        // The first event after opening carries the chosen video decoder's name under "wert".
        assertEquals("OMX.allwinner.video.decoder.avc", events.get(0).get("wert"));
        events.clear();
        call("tunneln", Map.of("an", true));
        assertEquals("decoder", events.get(1).get("art"));

        // w is the first renderer of track type 2 and K the video format last started, as the
        // player sets them.
        AllwinnerCodecRenderer renderer = (AllwinnerCodecRenderer) view.player.w;
        TrackFormat format = view.player.K;
        // Old and new format are the same object, so only the codec name differs between the two
        // evaluations; result 0 is what the player treats as not reusable.
        exo.ReuseEvaluation allwinner = renderer.evaluateDecoderReuse(new CodecInfo("c2.ALLWINNER.avc"), format, format);
        assertEquals(0, allwinner.result);
        assertEquals(4, allwinner.discardReasons);
        assertEquals(3, renderer.evaluateDecoderReuse(new CodecInfo("c2.other.avc"), format, format).result);
    }
}
