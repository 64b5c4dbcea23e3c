/*
 * Both callbacks act only through the owning view: layout work is posted to its main handler, the
 * fallbacks are its enableFfmpegAudio and switchToPcmAudio, and reports go out through its
 * sendEvent.
 */
package mediaplayer;

import exo.PlaybackError;
import exo.PlayerListener;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import media.VideoDimensions;

/**
 * Hoert auf den Player: Bildgroesse an die Anzeige, Tonfehler auf den Ersatzweg, sonst Fehler an
 * Flutter.
 */
public final class PlayerEventListener implements PlayerListener {

    public PlayerEventListener(OvemioPlayerView owner) {
        this.owner = owner;
    }

    public final OvemioPlayerView owner;

    @Override
    public void onVideoSizeChanged(VideoDimensions size) {
        // The ratio is computed here in float, so 1920x1080 gives 1.7778; a zero height gives
        // Infinity or NaN.
        owner.mainHandler.post(new LayoutUpdateTask(owner, (float) size.width / size.height, size));
    }

    @Override
    public void onPlayerError(PlaybackError error) {
        // An audio failure first tries its fallback; only when that is not possible does Flutter
        // hear of the error.
        boolean handled = false;
        if (error.kind == PlaybackError.AUDIO_DECODER) {
            // Each fallback returns whether it took over; the view test shows a second output
            // failure reaching Flutter.
            handled = owner.enableFfmpegAudio();
        } else if (error.kind == PlaybackError.AUDIO_OUTPUT) {
            handled = owner.switchToPcmAudio();
        }
        if (!handled) {
            owner.sendEvent(MapsKt.mapOf(
                    new Pair("art", "fehler"),
                    new Pair("wert", error.getMessage())
            ));
        }
    }
}
