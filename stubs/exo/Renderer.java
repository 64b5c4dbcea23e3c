// Stand-in for the media engine's renderer: its track type (1 audio, 2 video) and decoder choice.
package exo;

import media.TrackFormat;

public abstract class Renderer {
    public abstract int getTrackType();

    /** The decoder this renderer plays the format with, or null when it cannot. */
    public abstract String decoderFor(TrackFormat format);

    public void handleMessage(int type, Object payload) {}
}
