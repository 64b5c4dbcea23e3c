/*
 * Wraps another AudioOutput for the player view; both the direct-support check and the volume go
 * straight to the wrapped output, and its answer is returned unchanged.
 */
package audiosink;

import media.TrackFormat;

import mediaplayer.OvemioPlayerView;

/** Audio output of the player view: hands every call on to the wrapped output. */
public final class PlayerAudioOutput implements AudioOutput {
    public final OvemioPlayerView owner;
    public final AudioOutput output;

    public PlayerAudioOutput(OvemioPlayerView owner, AudioOutput output) {
        this.owner = owner;
        this.output = output;
    }

    @Override
    public boolean supportsDirectly(TrackFormat format) {
        return output.supportsDirectly(format);
    }

    @Override
    public void setVolume(float volume) {
        output.setVolume(volume);
    }
}
