// Stand-in for the media engine's empty immutable list.
package p3;

import java.util.Collections;
import java.util.List;

public final class V_2 {
    public static final List<Object> j0 = Collections.emptyList();
}
