// Stand-in for the media engine's codec audio renderer: passthrough, else a platform decoder.
package exo;

import audiosink.AudioOutput;

import java.util.List;

import codec.CodecInfo;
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
        List<CodecInfo> decoders = new CodecSelector().decoders(format.m);
        return decoders.isEmpty() ? null : decoders.get(0).name;
    }

    @Override
    public void handleMessage(int type, Object payload) {
        if (type == 2) sink.setVolume((Float) payload);
    }
}
