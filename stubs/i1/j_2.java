// Stand-in for the media engine's track selection parameters: x tunneling, disabled types,
// overrides.
package i1;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import O0.TrackGroup;
import O0.U_2;

public class j_2 {
    public boolean x;
    public final Set<Integer> disabledTypes = new HashSet<>();
    public final Map<TrackGroup, U_2> overrides = new HashMap<>();

    j_2() {}

    public j_2(j_2 from) {
        x = from.x;
        disabledTypes.addAll(from.disabledTypes);
        overrides.putAll(from.overrides);
    }
}
