// Stand-in for the media engine's immutable list of one element.
package p3;

import java.util.Collections;
import java.util.List;

public final class F_2 {
    public static <T> List<T> o(T element) {
        // Accepts null, unlike Guava's ImmutableList.of, which throws.
        return Collections.singletonList(element);
    }
}
