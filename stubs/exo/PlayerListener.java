// Stand-in for the media engine's player listener.
package exo;

import media.VideoDimensions;

public interface PlayerListener {
    default void onVideoSizeChanged(VideoDimensions size) {}

    default void onPlayerError(PlaybackError error) {}

    default void onVolumeChanged(float volume) {}
}
