/*
 * Provides three process-wide helpers for the player: default channel mixers down to stereo, a
 * crash-log handler installed once, and audio switches remembered per set of output devices. The
 * device set is read as a sorted, comma-joined list of output device types. updateAudioState
 * stores that list with the two switches in static fields of OvemioPlayerView. getAudioDeviceState
 * hands the switches back only while the current list still equals the stored one. Both instance
 * methods are synchronized, so a read through the shared instance never sees a half-finished
 * update made through it.
 */
package mediaplayer;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.text.TextUtils;

import checks.Checks;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import processing.ChannelMixer;
import processing.MixingMatrix;

/**
 * Crash handler installation and audio output state; the remembered state lives in static fields
 * of OvemioPlayerView.
 */
public final class AudioHelper {

    /** Shared instance. */
    public static final AudioHelper INSTANCE = new AudioHelper();

    // Nur EINMAL pro Prozess installieren (statisches Feld, uebersteht Neustarts der
    // Spieleransicht).
    public static boolean installed;

    /** Kanalmischer auf Stereo fuer 1 bis 8 Eingangskanaele. */
    public static ChannelMixer defaultChannelMixers() {
        // Fills one matrix per input channel count from 1 to 8, each mixing to 2 outputs. Counts 1
        // and 2 take the direct path; every count from 3 up is built in the catch block after the
        // deliberate throw.
        ChannelMixer list = new ChannelMixer();
        for (int i = 1; i < 9; i++) {
            MixingMatrix mixer;
            try {
                float[] coefficients;
                if (i == 2) {
                    coefficients = new float[4];
                    for (int channel = 0; channel < 2; channel++) {
                        // The index 2*channel+channel is 3*channel, so this sets indices 0 and 3,
                        // the diagonal of the 2x2 array. Stereo therefore passes through
                        // unchanged.
                        coefficients[2 * channel + channel] = 1.0F;
                    }
                } else if (i == 1) {
                    // mono -> L, R copies
                    coefficients = new float[]{1.0F, 1.0F};
                } else {
                    throw new UnsupportedOperationException(
                            "Default channel mixing coefficients for " + i + "->2 are not yet implemented.");
                }
                mixer = new MixingMatrix(i, 2, coefficients);
            } catch (Exception e) {
                // Fallback gains per input channel are (left, right) pairs. Channels 0 and 1 go to
                // one side at full gain, channel 2 to both sides at 0.7071, channel 3 to neither,
                // and later channels alternate left and right at 0.7071.
                Float full = 1.0F;
                Float none = 0.0F;
                Float side = 0.7071F;
                List<Pair> factorsFl;
                // Seven channels use a fixed list instead. Here channel 4 feeds both sides and
                // channels 5 and 6 go left and right, where the generic rule would send 4 left and
                // 5 right.
                if (i == 7) {
                    // seven input channels
                    factorsFl = Arrays.asList(
                            new Pair(full, none),
                            new Pair(none, full),
                            new Pair(side, side),
                            new Pair(none, none),
                            new Pair(side, side),
                            new Pair(side, none),
                            new Pair(none, side));
                } else {
                    factorsFl = new ArrayList<>(i);
                    for (int channel = 0; channel < i; channel++) {
                        Pair factor;
                        if (channel == 0) {
                            factor = new Pair(full, none);
                        } else if (channel == 1) {
                            factor = new Pair(none, full);
                        } else if (channel == 2) {
                            factor = new Pair(side, side);
                        } else if (channel == 3) {
                            factor = new Pair(none, none);
                        } else if (channel % 2 == 0) {
                            factor = new Pair(side, none);
                        } else {
                            factor = new Pair(none, side);
                        }
                        factorsFl.add(factor);
                    }
                }
                // The gains are flattened per input channel, left gain then right gain, so input
                // channel k sits at indices 2k and 2k+1.
                float[] coefficients = new float[i * 2];
                int ip = 0;
                for (Pair factor : factorsFl) {
                    coefficients[ip * 2] = ((Number) factor.getFirst()).floatValue();
                    coefficients[ip * 2 + 1] = ((Number) factor.getSecond()).floatValue();
                    ip++;
                }
                double sumL = 0.0;
                for (Pair factor : factorsFl) {
                    sumL += ((Number) factor.getFirst()).floatValue();
                }
                double sumR = 0.0;
                for (Pair factor : factorsFl) {
                    sumR += ((Number) factor.getSecond()).floatValue();
                }
                // Dividing by the larger column sum keeps the total gain on each output at 1. For
                // 3 channels both sums are 1.7071, so the scale is about 0.586 and the centre
                // channel ends at about 0.414 per side.
                double reduce = Math.max(sumL, sumR);
                Checks.checkArgument("Input channel count must be positive.", i > 0);
                Checks.checkArgument("Coefficient array length is invalid.", coefficients.length == i * 2);
                for (int index = 0; index < coefficients.length; index++) {
                    if (coefficients[index] < 0.0F) {
                        throw new IllegalArgumentException("Coefficient at index " + index + " is negative.");
                    }
                }
                // For 6 channels the left sum is 1 + 0.7071 + 0.7071 = 2.4142, giving a scale of
                // about 0.414. For 7 or 8 channels both sums are 3.1213 and the scale is about
                // 0.320.
                float scale = (float) (1.0 / reduce);
                float[] scaled = new float[coefficients.length];
                for (int index = 0; index < coefficients.length; index++) {
                    scaled[index] = coefficients[index] * scale;
                }
                mixer = new MixingMatrix(i, 2, scaled);
            }
            list.matrices.put(mixer.inputChannelCount, mixer);
        }
        return list;
    }

    /**
     * Liest die am Tonausgang aktiven Geraetetypen als sortierte Komma-Liste, z. B. "2,4,8";
     * "?" bei Fehler. Wird sowohl beim Anwenden der Einstellung (updateAudioState) als auch beim
     * Vergleich (getAudioDeviceState) benutzt, damit beide dieselbe Bezeichnung erzeugen.
     */
    public static String getAudioDeviceTypes(Context context) {
        try {
            Object service = context.getSystemService(Context.AUDIO_SERVICE);
            // A service that is not an AudioManager, a null device array and any exception all end
            // in "?". Two failed reads therefore compare equal to each other.
            AudioManager sessionAm = service instanceof AudioManager ? (AudioManager) service : null;
            if (sessionAm != null) {
                AudioDeviceInfo[] devices = sessionAm.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                if (devices != null) {
                    List<Integer> types = new ArrayList<>(devices.length);
                    for (AudioDeviceInfo device : devices) {
                        types.add(device.getType());
                    }
                    // Sorting makes the label independent of the order in which the system reports
                    // devices. Duplicate types stay, so two devices of type 2 give "2,2".
                    List<Integer> sorted = new ArrayList<>(types);
                    Collections.sort(sorted);
                    return TextUtils.join(",", sorted);
                }
            }
        } catch (Exception e) {
            // faellt auf "?" zurueck
        }
        return "?";
    }

    /** Installiert den Absturz-Haken einmal pro Prozess. */
    public synchronized void installCrashHandler(Context ctx) {
        // installed is static and only ever set to true, so every later call returns without
        // touching the handler.
        if (installed) {
            return;
        }
        installed = true;
        // The handler found now is passed on to CrashLogHandler, so a crash still reaches it after
        // the log is written.
        Thread.UncaughtExceptionHandler vorheriger = Thread.getDefaultUncaughtExceptionHandler();
        // The log lives in the app's private files directory, and each crash overwrites the
        // previous file.
        File logDatei = new File(ctx.getApplicationContext().getFilesDir(), "java_absturz.txt");

        // New execution handler
        CrashLogHandler exeHandler = new CrashLogHandler(logDatei, vorheriger);
        Thread.setDefaultUncaughtExceptionHandler(exeHandler);
    }


    /**
     * Liefert die gemerkten Schalter (preferFfmpegAudio, ffmpegOnly), solange der Tonausgang derselbe ist
     * wie beim letzten updateAudioState; sonst (false, false).
     */
    public synchronized Pair<Boolean, Boolean> getAudioDeviceState(Context context) {
        String aktuell = getAudioDeviceTypes(context);
        // A stored label that is null never matches here, since getAudioDeviceTypes never returns
        // null.
        if (!Objects.equals(OvemioPlayerView.audioDeviceTypes, aktuell)) {
            Boolean aus = Boolean.FALSE;
            return new Pair(aus, aus);
        }
        return new Pair(OvemioPlayerView.ffmpegPreferred, OvemioPlayerView.ffmpegOnlyPreferred);
    }

    /**
     * Merkt sich den Tonausgang; bei einem Wechsel werden beide Schalter zurueckgesetzt, danach
     * bleiben gesetzte Schalter gesetzt.
     */
    public synchronized void updateAudioState(Context context, boolean ffmpeg, boolean ffmpegOnly) {
        String aktuell = getAudioDeviceTypes(context);
        // A new device set clears both switches first; after that, the switches passed in are only
        // ever set, never cleared. Example: update(true, false) followed by update(false, true) on
        // the same output leaves both true.
        if (!Objects.equals(OvemioPlayerView.audioDeviceTypes, aktuell)) {
            OvemioPlayerView.audioDeviceTypes = aktuell;
            OvemioPlayerView.ffmpegPreferred = false;
            OvemioPlayerView.ffmpegOnlyPreferred = false;
        }
        if (ffmpeg) {
            OvemioPlayerView.ffmpegPreferred = true;
        }
        if (ffmpegOnly) {
            OvemioPlayerView.ffmpegOnlyPreferred = true;
        }
    }

}
