// Stand-in for the media engine's track selection override: a group, b track indices.
package O0;

import java.util.List;

public final class U_2 {
    public final TrackGroup a;
    public final List<Integer> b;

    /**
     * Indices are not range-checked here; Media3 throws for out-of-range ones.
     */
    public U_2(TrackGroup a, List<Integer> b) {
        this.a = a;
        this.b = b;
    }
}
