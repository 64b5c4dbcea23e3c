// Stand-in for the media engine's group of subtitle cues.
package Q0;

import java.util.List;

public final class c_2 {
    public final List<?> cues;

    public c_2(List<?> cues) {
        this.cues = cues;
    }
}
