// Stand-in for the media engine's track group as played: a count, b group, e which are selected.
package O0;

import media.TrackFormat;

public final class Y_2 {
    public final int a;
    public final TrackGroup b;
    public final boolean[] e;

    public Y_2(TrackGroup b) {
        this.b = b;
        this.a = b.formats.size();
        this.e = new boolean[a];
    }

    public boolean b() {
        for (boolean selected : e) {
            if (selected) return true;
        }
        return false;
    }

    public TrackFormat a(int index) {
        return b.formats.get(index);
    }
}
