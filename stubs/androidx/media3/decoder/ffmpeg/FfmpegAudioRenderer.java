// Stand-in for the FFmpeg extension's audio renderer: decodes what FfmpegLibrary supports.
package androidx.media3.decoder.ffmpeg;

import android.os.Handler;

import audiosink.AudioOutput;

import exo.AudioRenderer;
import exo.RendererEventListener;

import media.TrackFormat;

public final class FfmpegAudioRenderer extends AudioRenderer {
    /**
     * The event handler and listener are dropped here, so no renderer events reach them.
     */
    public FfmpegAudioRenderer(Handler eventHandler, RendererEventListener eventListener, AudioOutput sink) {
        super(sink);
    }

    @Override
    public String decoderFor(TrackFormat format) {
        return FfmpegLibrary.supportsFormat(format.m) ? "ffmpeg" : null;
    }
}
