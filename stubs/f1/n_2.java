// Stand-in for the media engine's media source factory: loads an item and extracts its tracks.
package f1;

import O0.TrackGroup;
import O0.y_2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class n_2 {
    public final S1.G_2 dataSourceFactory;
    public final m1.l_2 extractors;
    public long durationMs = -9223372036854775807L;

    public n_2(S1.G_2 dataSourceFactory, m1.l_2 extractors) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractors = extractors;
    }

    public List<TrackGroup> load(y_2 item) throws IOException {
        String playlist = new String(dataSourceFactory.b(item.url), StandardCharsets.UTF_8);
        List<TrackGroup> groups = extractors.a(playlist);
        durationMs = extractors.b(playlist);
        return groups;
    }
}
