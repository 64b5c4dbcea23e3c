/*
 * Robolectric tests of three AudioHelper jobs: the downmix matrices to stereo, the
 * per-output-device memory of audio fallbacks, and the crash handler's report file. Device memory
 * is read through getAudioDeviceState as a pair of FFmpeg and FFmpeg-only flags, keyed by the
 * output devices the shadow AudioManager reports.
 */
package mediaplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import processing.ChannelMixer;

@RunWith(RobolectricTestRunner.class)
public class AudioHelperTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void downmixMatricesToStereo() {
        ChannelMixer mixer = AudioHelper.defaultChannelMixers();
        assertEquals(8, mixer.matrices.size());
        // Read as two weights per input channel, left then right: mono feeds both sides at full
        // weight, and stereo passes straight through.
        assertArrayEquals(new float[] {1, 1}, mixer.matrices.get(1).coefficients, 0f);
        assertArrayEquals(new float[] {1, 0, 0, 1}, mixer.matrices.get(2).coefficients, 0f);
        // Each output sums to 1: 2.4142 is 1 + 2*0.7071, so the left side gets s from its own
        // channel plus d from two others, and s*(1+0.7071+0.7071) = 1.
        float s = 1f / 2.4142f;
        float d = 0.7071f * s;
        assertArrayEquals(new float[] {s, 0, 0, s, d, d, 0, 0, d, 0, 0, d}, mixer.matrices.get(6).coefficients, 1e-4f);
        float[] seven = mixer.matrices.get(7).coefficients;
        // Here 3.1213 is 1 + 3*0.7071; the pairs for the fifth to seventh inputs are (t,t), (t,0)
        // and (0,t).
        float t = 0.7071f / 3.1213f;
        assertArrayEquals(new float[] {t, t, t, 0, 0, t}, Arrays.copyOfRange(seven, 8, 14), 1e-4f);
        // The fourth input's two weights sum to 0.
        assertEquals(0f, seven[6] + seven[7], 0f);
    }

    @Test
    public void routeMemoryHoldsPerOutputDevice() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        List<AudioDeviceInfo> devices = new ArrayList<>();
        devices.add(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build());
        shadowOf(audioManager).setOutputDevices(devices);
        AudioHelper helper = new AudioHelper();
        assertState(helper, false, false);
        helper.updateAudioState(context, true, false);
        assertState(helper, true, false);
        // A false flag does not clear a remembered true; for this device set the state only gains
        // flags.
        helper.updateAudioState(context, false, false);
        assertState(helper, true, false);
        helper.updateAudioState(context, false, true);
        assertState(helper, true, true);

        // Adding a speaker makes a new device set, so the flags remembered for HDMI alone no
        // longer apply and the state reads false, false.
        devices.add(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build());
        shadowOf(audioManager).setOutputDevices(devices);
        // The type string lists the codes of both outputs, with the speaker's first although HDMI
        // was added first.
        assertEquals("2,9", AudioHelper.getAudioDeviceTypes(context));
        assertState(helper, false, false);
        helper.updateAudioState(context, false, false);
        assertEquals(false, OvemioPlayerView.ffmpegPreferred);
    }

    void assertState(AudioHelper helper, boolean ffmpeg, boolean ffmpegOnly) {
        Pair<Boolean, Boolean> state = helper.getAudioDeviceState(context);
        assertEquals(ffmpeg, state.getFirst());
        assertEquals(ffmpegOnly, state.getSecond());
    }

    @Test
    public void crashHandlerInstallsOnceWritesACappedReportAndHandsOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // A recording default handler is set first, so the installed handler has a predecessor to
        // pass the error on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        AudioHelper helper = new AudioHelper();
        helper.installCrashHandler(context);
        CrashLogHandler handler = (CrashLogHandler) Thread.getDefaultUncaughtExceptionHandler();
        // A second install must leave the same handler in place rather than wrapping it again.
        helper.installCrashHandler(context);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(new File(context.getFilesDir(), "java_absturz.txt"), handler.logFile);

        // 9000 characters make the printed stack trace longer than the 6000-character cap.
        RuntimeException error = new RuntimeException("x".repeat(9000));
        handler.uncaughtException(Thread.currentThread(), error);
        String report = new String(Files.readAllBytes(handler.logFile.toPath()), "UTF-8");
        assertTrue(report.startsWith("ms="));
        assertTrue(report.contains("\nfaden=" + Thread.currentThread().getName() + "\n---\n"));
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        // The trace part is exactly the first 6000 characters of the trace, followed by a marker
        // line that gives the full length.
        assertEquals(trace.toString().substring(0, 6000), report.substring(report.indexOf("---\n") + 4, report.indexOf("\n… gekuerzt")));
        assertTrue(report.endsWith("… gekuerzt (Stapel war " + trace.toString().length() + " Zeichen)"));
        assertEquals(Arrays.asList(error), handedOn);
    }

}
