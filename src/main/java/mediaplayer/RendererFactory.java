/*
 * Extends the base renderer factory in three places: audio renderers, the audio sink and video
 * renderers. Each renderer builder lets the superclass fill a private list first and then copies
 * that list into out. Along the way it adds an FFmpeg audio renderer at the front or back, and
 * swaps every CodecVideoRenderer for an AllwinnerCodecRenderer. The paths taken depend on the
 * owning view's ffmpegOnly and preferFfmpegAudio fields and on
 * OvemioPlayerView.isFfmpegAvailable().
 */
package mediaplayer;

import android.content.Context;
import android.os.Handler;

import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer;
import androidx.media3.decoder.ffmpeg.FfmpegLibrary;

import audiosink.AudioOutput;
import audiosink.PlayerAudioOutput;
import audiosink.ProcessorChain;
import audiosink.StandardAudioOutput;

import exo.BaseRenderersFactory;
import exo.Renderer;
import exo.RendererEventListener;

import java.util.ArrayList;

import outputbuilder.AudioOutputBuilder;

import processing.ChannelMixer;
import processing.SampleProcessor;

import video.CodecVideoRenderer;

/**
 * Renderer-Fabrik, die den FFmpeg-Tondecoder einbindet, sofern die Bibliothek verfuegbar ist,
 * und Codec-Renderer durch {@link AllwinnerCodecRenderer} ersetzt.
 */
public final class RendererFactory extends BaseRenderersFactory {
    public RendererFactory(OvemioPlayerView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    public final OvemioPlayerView owner;

    /**
     * Der FFmpeg-Renderer kommt vor die Standard-Renderer, wenn FFmpeg bevorzugt wird, sonst
     * dahinter.
     */
    @Override
    public final void buildAudioRenderers(
        Context context,
        boolean enableDecoderFallback,
        AudioOutput audioSink,
        Handler eventHandler,
        RendererEventListener eventListener,
        ArrayList out
    ) {
        // Building the standard renderers into a separate list lets the FFmpeg renderer go before
        // or after all of them.
        ArrayList baseOut = new ArrayList<>();
        super.buildAudioRenderers(context, enableDecoderFallback, audioSink, eventHandler, eventListener, baseOut);

        boolean mitFfmpeg = false;
        // Catching Throwable also covers linkage errors when the native library cannot load. In
        // that case only the standard renderers are returned.
        try {
            mitFfmpeg = FfmpegLibrary.isAvailable();
        } catch (Throwable e) {
            // gilt als nicht verfuegbar
        }
        if (!mitFfmpeg) {
            out.addAll(baseOut);
            return;
        }

        FfmpegAudioRenderer ffmpegAudioRenderer = new FfmpegAudioRenderer(
            eventHandler,
            eventListener,
            audioSink
        );

        // The later test is the negation of this one, so the renderer goes either ahead of the
        // standard renderers or after them, as long as isFfmpegAvailable() gives the same answer
        // both times.
        if (owner.ffmpegOnly || OvemioPlayerView.isFfmpegAvailable()) {
            out.add(ffmpegAudioRenderer);
        }

        out.addAll(baseOut);

        if (!(owner.ffmpegOnly || OvemioPlayerView.isFfmpegAvailable())) {
            out.add(ffmpegAudioRenderer);
        }
    }

    /**
     * Tonausgabe mit vorgeschaltetem Kanalmischer, wenn isFfmpegAvailable() gilt; bei bevorzugtem
     * FFmpeg-Ton mit Standard-Faehigkeiten.
     */
    @Override
    public final AudioOutput buildAudioSink(Context context) {
        // There are three outcomes. Neither the preference nor FFmpeg gives the superclass sink.
        // FFmpeg without the preference gives a context-built output with the stereo mixer,
        // wrapped in PlayerAudioOutput. The preference gives an unwrapped output with
        // X0.e_2.DEFAULT capabilities, with the mixer only when FFmpeg is available.
        if (!owner.preferFfmpegAudio) {
            if (!OvemioPlayerView.isFfmpegAvailable()) {
                return super.buildAudioSink(context);
            }
            AudioOutputBuilder sess = new AudioOutputBuilder(context);
            // defaultChannelMixers builds a fresh set of matrices on every sink build.
            SampleProcessor[] processors = new ChannelMixer[]{AudioHelper.defaultChannelMixers()};
            sess.processorChain = new ProcessorChain(processors);
            StandardAudioOutput output = sess.build();
            return new PlayerAudioOutput(owner, output);
        }
        AudioOutputBuilder sess = new AudioOutputBuilder();
        sess.capabilities = X0.e_2.DEFAULT;
        if (OvemioPlayerView.isFfmpegAvailable()) {
            SampleProcessor[] processors = new ChannelMixer[]{AudioHelper.defaultChannelMixers()};
            sess.processorChain = new ProcessorChain(processors);
        }
        return sess.build();
    }

    @Override
    public final void buildVideoRenderers(
        Context session,
        boolean enableDecoderFallback,
        Handler eventHandler,
        RendererEventListener eventListener,
        ArrayList out
    ) {
        ArrayList<Renderer> baseOut = new ArrayList<>();
        super.buildVideoRenderers(session, enableDecoderFallback, eventHandler, eventListener, baseOut);

        // Codec-Renderer durch AllwinnerCodecRenderer ersetzen, alle anderen unveraendert uebernehmen.
        for (Renderer renderer : baseOut) {
            // Non-codec renderers keep their position. Each codec renderer is dropped, and a new
            // AllwinnerCodecRenderer, built from this call's arguments and the factory's
            // codecSelector, takes its place.
            if (!(renderer instanceof CodecVideoRenderer)) {
                out.add(renderer);
                continue;
            }
            out.add(new AllwinnerCodecRenderer(session, codecSelector, enableDecoderFallback, eventHandler, eventListener));
        }
    }
}
