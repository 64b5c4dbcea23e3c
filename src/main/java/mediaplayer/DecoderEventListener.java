/*
 * Turns player analytics callbacks into event maps sent through the owning view's sendEvent, and
 * sets the view's audioSwitched flag. For each video decoder it also reports whether the decoder
 * is software-only. That answer is worked out once per name and stored in the view's
 * softwareDecoderCache.
 */
package mediaplayer;

import analytics.AnalyticsEventTime;
import analytics.PlaybackAnalyticsListener;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import media.TrackFormat;

/**
 * Meldet Decoder und Bildformat als Ereignisse an die Spieleransicht.
 */
public final class DecoderEventListener implements PlaybackAnalyticsListener {

    public DecoderEventListener(OvemioPlayerView owner) {
        this.owner = owner;
    }

    public final OvemioPlayerView owner;

    // ─── Tondecoder ───────────────────────────────────────────────────────

    @Override
    public void onAudioDecoderInitialized(AnalyticsEventTime eventTime, String decoderName) {
        // The event carries the key art, fixed to tondecoder, and the key wert, holding the
        // decoder name.
        owner.sendEvent(MapsKt.mapOf(
                new Pair("art", "tondecoder"),
                new Pair("wert", decoderName)
        ));
    }

    // ─── Decoder-Report ───────────────────────────────────────────────────
    //    Ob der Decoder reine Software ist, wird je Name einmal ermittelt und gemerkt.

    @Override
    public void onVideoDecoderInitialized(AnalyticsEventTime eventTime, String decoderName) {
        Pair art = new Pair("art", "decoder");
        Pair wert = new Pair("wert", decoderName);
        // softwareDecoderCache is keyed by decoder name; any value stored under such a
        // key must be Boolean, or the cast below throws ClassCastException.
        HashMap cache = owner.softwareDecoderCache;
        Object software = cache.get(decoderName);
        // A cache miss is resolved once, and the result is stored whether it is true or false, so
        // a failed lookup is not retried for that name.
        if (software == null) {
            boolean softwareOnly = false;
            // Names with these prefixes count as software without a lookup. On releases before
            // Android 10 (API 29, where isSoftwareOnly appears), other names stay false.
            boolean isSoftware = decoderName.startsWith("OMX.google.") || decoderName.startsWith("c2.android.");
            if (!isSoftware && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // Scans every codec, encoders included, for an exact name match; no match
                    // leaves softwareOnly false.
                    MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
                    MediaCodecInfo match = null;
                    for (MediaCodecInfo info : codecInfos) {
                        if (decoderName.equals(info.getName())) {
                            match = info;
                            break;
                        }
                    }
                    if (match != null) {
                        softwareOnly = match.isSoftwareOnly();
                    }
                } catch (Exception e) {
                    // gilt dann nicht als Software-Decoder
                }
                isSoftware = softwareOnly;
            }
            software = isSoftware;
            cache.put(decoderName, software);
        }
        owner.sendEvent(MapsKt.mapOf(
                art,
                wert,
                new Pair("software", (Boolean) software)
        ));
    }

    @Override
    public void onAudioSwitched(AnalyticsEventTime eventTime) {
        // This only sets the flag; nothing here clears it.
        owner.audioSwitched = true;
    }

    @Override
    public void onVideoFormatChanged(AnalyticsEventTime eventTime, TrackFormat outputFormat) {
        owner.sendEvent(MapsKt.mapOf(
                new Pair("art", "bildformat"),
                new Pair("breite", outputFormat.s),
                new Pair("hoehe", outputFormat.t)
        ));
    }
}
