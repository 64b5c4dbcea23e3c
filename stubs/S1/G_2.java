// Stand-in for two media engine parts under one name: the request properties (Y the set, Z its
// snapshot) and the default data source factory (HTTP through the upstream factory, else read
// directly).
package S1;

import android.content.Context;

import datasource.DataRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class G_2 {
    public final HashMap<String, String> Y = new HashMap<>();
    public Map<String, String> Z;
    public T0.m_2 upstream;

    public G_2() {}

    public G_2(Context context, T0.m_2 upstream) {
        this.upstream = upstream;
    }

    /** Snapshot of the request properties. */
    public synchronized Map<String, String> a() {
        // Built once and kept even if Y changes later; Media3 drops the snapshot on every change.
        if (Z == null) Z = Collections.unmodifiableMap(new HashMap<>(Y));
        return Z;
    }

    /** Loads the whole resource at the address. */
    public byte[] b(String url) throws IOException {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return upstream.a().open(new DataRequest(url));
        }
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
