// Stand-in for the media engine's default audio output: capabilities, processors, volume.
package audiosink;

import media.TrackFormat;

import outputbuilder.AudioOutputBuilder;

public final class StandardAudioOutput implements AudioOutput {
    public final X0.e_2 capabilities;
    public final ProcessorChain processorChain;
    public float volume = 1f;

    public StandardAudioOutput(AudioOutputBuilder builder) {
        this.capabilities = builder.capabilities;
        this.processorChain = builder.processorChain;
    }

    @Override
    public boolean supportsDirectly(TrackFormat format) {
        return capabilities.d(O0.e_2.b, format) != null;
    }

    @Override
    public void setVolume(float volume) {
        // Only stores the value, unlike the engine's sink, which also applies it to the playing
        // audio track.
        this.volume = volume;
    }
}
