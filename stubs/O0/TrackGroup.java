// Stand-in for the media engine's track group: c the type (1 audio, 2 video, 3 text), its formats.
// Groups of the same type and format ids are equal, so overrides hold across a reload.
package O0;

import java.util.ArrayList;
import java.util.List;

import media.TrackFormat;

public final class TrackGroup {
    public final int c;
    public final List<TrackFormat> formats = new ArrayList<>();

    public TrackGroup(int c) {
        this.c = c;
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (TrackFormat format : formats) ids.add(format.a);
        return ids;
    }

    @Override
    public boolean equals(Object other) {
        // Only the type and format ids count here; Media3 compares the group id and the whole
        // formats.
        return other instanceof TrackGroup && ((TrackGroup) other).c == c && ((TrackGroup) other).ids().equals(ids());
    }

    @Override
    public int hashCode() {
        return 31 * c + ids().hashCode();
    }
}
