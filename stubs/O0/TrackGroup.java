package O0;

import java.util.ArrayList;
import java.util.List;

import media.TrackFormat;

/** Stand-in for the media engine's track group: c the type (1 audio, 2 video, 3 text), its formats. */
public final class TrackGroup {
    public final int c;
    public final List<TrackFormat> formats = new ArrayList<>();

    public TrackGroup(int c) {
        this.c = c;
    }
}
