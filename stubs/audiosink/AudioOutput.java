package audiosink;

import media.TrackFormat;

/** Stand-in for the media engine's audio output (sink). */
public interface AudioOutput {
    /** Whether the output takes the format as it is, without decoding. */
    boolean supportsDirectly(TrackFormat format);

    void setVolume(float volume);
}
