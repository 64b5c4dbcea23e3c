// Stand-in for the media engine's default renderers factory: c enables decoder fallback.
package exo;

import android.content.Context;
import android.os.Handler;

import audiosink.AudioOutput;

import codec.CodecSelector;

import java.util.ArrayList;

import outputbuilder.AudioOutputBuilder;

import video.CodecVideoRenderer;

public class BaseRenderersFactory {
    public final Context context;
    public final CodecSelector codecSelector = new CodecSelector();
    public boolean c;

    public BaseRenderersFactory(Context context) {
        this.context = context;
    }

    /** Video renderers first, then the audio renderers on one audio output. */
    public ArrayList<Renderer> createRenderers(Handler eventHandler, RendererEventListener eventListener) {
        // Only one video and one audio renderer are made here, unlike the engine's factory, which
        // also adds text, metadata and other renderers and may add extension decoders.
        ArrayList<Renderer> renderers = new ArrayList<>();
        buildVideoRenderers(context, c, eventHandler, eventListener, renderers);
        buildAudioRenderers(context, c, buildAudioSink(context), eventHandler, eventListener, renderers);
        return renderers;
    }

    public void buildVideoRenderers(Context context, boolean enableDecoderFallback, Handler eventHandler,
            RendererEventListener eventListener, ArrayList out) {
        out.add(new CodecVideoRenderer(context, codecSelector, enableDecoderFallback, eventHandler, eventListener));
    }

    public AudioOutput buildAudioSink(Context context) {
        return new AudioOutputBuilder(context).build();
    }

    public void buildAudioRenderers(Context context, boolean enableDecoderFallback, AudioOutput audioSink,
            Handler eventHandler, RendererEventListener eventListener, ArrayList out) {
        out.add(new AudioRenderer(audioSink));
    }
}
