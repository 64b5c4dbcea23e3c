// Stand-in for the media engine's audio output (sink).
package audiosink;

import media.TrackFormat;

public interface AudioOutput {
    /** Whether the output takes the format as it is, without decoding. */
    boolean supportsDirectly(TrackFormat format);

    void setVolume(float volume);
}
