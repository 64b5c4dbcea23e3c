/*
 * A scripted Robolectric run that asserts nothing. It drives the view through the same factory and
 * message channel Flutter would, and the main looper is the only thread that runs posted work.
 * Each script line is applied, then the looper is idled so posted tasks finish. The collected
 * events are then printed and cleared, so the output stays grouped under the line that caused it.
 */
package mediaplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Display;

import androidx.media3.decoder.ffmpeg.FfmpegLibrary;

import consulting.pesch.iptv_player.MainActivity;

import exo.PlaybackError;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaCodecList;

import video.CodecVideoRenderer;

/**
 * Plays the Flutter engine's part for the player view: MainActivity makes view 1 through its
 * registered factory, the example listens on its event channel and sends each line of the calls
 * file (-Dcalls=FILE) as a method call: `method {json arguments}`. After each line it prints the
 * reply, the events and a changed display mode. Lines that play the renderer and the engine:
 * `frames US COUNT` (frames US microseconds apart), `error audio-decoder|audio-output`,
 * `wait MS`, `dispose`.
 *
 * The device is fixed: a TV, 1920x1080 display modes at 60 (current), 50 and 24 Hz, platform
 * decoders for video/avc and audio/mp4a-latm, and the FFmpeg extension available.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class PlayerViewExample {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The UI mode is set before the factory creates the view, so the view starts out as on a
        // TV.
        shadowOf((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // The current mode id is reused for the 60 Hz entry and the others follow it, so the mode
        // the display already has stays in the list.
        int current = activity.getWindowManager().getDefaultDisplay().getMode().getModeId();
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(current, 1920, 1080, 60f),
                new Display.Mode(current + 1, 1920, 1080, 50f),
                new Display.Mode(current + 2, 1920, 1080, 24f));
        addDecoder("OMX.google.h264.decoder", MediaFormat.MIMETYPE_VIDEO_AVC);
        addDecoder("OMX.google.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC);
        // FfmpegLibrary.available is a writable static here; setting it makes the FFmpeg routes
        // usable from the first script line.
        FfmpegLibrary.available = true;

        // The channel names xxo/exo/1 and xxo/exo/1/events below depend on view id 1; an empty map
        // starts with tunneling off.
        OvemioPlayerView view = (OvemioPlayerView) activity.engine.platformViews.factories.get("xxo/exo")
                .create(activity, 1, new HashMap<String, Object>());
        List<Object> events = new ArrayList<>();
        activity.engine.messenger.listen("xxo/exo/1/events", events::add);
        // The starting mode id, so the first line that changes it prints the change.
        int mode = activity.getWindow().getAttributes().preferredDisplayModeId;

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // Split at most once, so the JSON argument text keeps its own spaces.
            String[] words = line.split("\\s+", 2);
            if (words[0].equals("frames")) {
                String[] args = words[1].split("\\s+");
                CodecVideoRenderer renderer = (CodecVideoRenderer) view.player.w;
                // Timestamps run 0, US, 2*US and so on; for example, frames 41708 41 spaces the
                // frames at 1e6/41708, about 23.976 per second.
                for (int i = 0; i < Integer.parseInt(args[1]); i++) {
                    renderer.frameMetadataListener.onFrameAboutToRender(
                            i * Long.parseLong(args[0]), System.nanoTime(), view.player.K, null);
                }
            } else if (words[0].equals("error")) {
                // Any word other than audio-decoder is taken as an audio output error.
                boolean decoder = words[1].equals("audio-decoder");
                view.player.fail(new PlaybackError(decoder ? PlaybackError.AUDIO_DECODER : PlaybackError.AUDIO_OUTPUT,
                        decoder ? "Audio decoder failed" : "Audio output failed"));
            } else if (words[0].equals("wait")) {
                // Advances the main looper clock by MS and runs whatever falls due, so delayed
                // tasks come due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
            } else if (words[0].equals("dispose")) {
                view.dispose();
            } else {
                // A method line without arguments sends null, not an empty map.
                Map<String, Object> arguments = words.length > 1 ? toMap(new JSONObject(words[1])) : null;
                U4.r_2 reply = activity.engine.messenger.call("xxo/exo/1", words[0], arguments);
                // Prints the outcome, plus the code and message for an error or the value for
                // success; any other outcome, such as notImplemented, prints alone.
                System.out.println("  reply " + reply.outcome
                        + ("error".equals(reply.outcome) ? " " + reply.errorCode + ": " + reply.errorMessage : "")
                        + ("success".equals(reply.outcome) ? ": " + reply.value : ""));
            }
            // Runs everything this line posted, so its events and any display mode change are seen
            // before printing.
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : events) System.out.println("  event " + event);
            events.clear();
            int now = activity.getWindow().getAttributes().preferredDisplayModeId;
            // Only a change is printed, compared with the mode after the previous line.
            if (now != mode) System.out.println("  display mode " + mode + " -> " + now);
            mode = now;
        }
    }

    private static void addDecoder(String name, String mime) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        // These are software-only decoders with no profile levels; only video decoders get a
        // colour format list, and audio gets null.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsSoftwareOnly(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(mime.startsWith("video/") ? new int[] {0x7F420888} : null).build()).build());
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // Nested objects become maps and JSON null becomes Java null; arrays and other values
            // are stored as JSONObject returns them.
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value == JSONObject.NULL ? null : value);
        }
        return map;
    }
}
