// Stand-in for the media engine's codec audio renderer: passthrough, else a platform decoder.
package exo;

import audiosink.AudioOutput;

import codec.CodecSelector;

import media.TrackFormat;

public class AudioRenderer extends Renderer {
    public final AudioOutput sink;

    public AudioRenderer(AudioOutput sink) {
        this.sink = sink;
    }

    @Override
    public int getTrackType() {
        return 1;
    }

    @Override
    public String decoderFor(TrackFormat format) {
        if (sink.supportsDirectly(format)) return "passthrough";
        return new CodecSelector().firstDecoder(format.m);
    }

    @Override
    public void handleMessage(int type, Object payload) {
        // Only the volume message is handled here; the engine's audio renderer also acts on other
        // message types.
        if (type == 2) sink.setVolume((Float) payload);
    }
}
