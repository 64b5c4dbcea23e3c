// Stand-in for the media engine's map helper: a map of the given pairs, in their order.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.ValuePair;

public final class Maps {
    public static Map<String, Object> of(ValuePair... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (ValuePair pair : pairs) {
            map.put((String) pair.first, pair.second);
        }
        return map;
    }
}
