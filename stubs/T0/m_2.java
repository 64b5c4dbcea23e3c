// Stand-in for the media engine's HTTP data source factory: k0 user agent, Z cross-protocol
// redirects, X/Y connect and read timeouts (ms), j0 transfer listener, i0 request properties.
package T0;

import datasource.DataRequest;
import datasource.DataSourceBase;
import datasource.TransferObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class m_2 {
    public String k0;
    /**
     * Never read: HttpURLConnection does not follow redirects between http and https, whereas
     * Media3 follows them when this is set.
     */
    public boolean Z;
    public int X;
    public int Y;
    public TransferObserver j0;
    public S1.G_2 i0 = new S1.G_2();

    public DataSourceBase a() {
        return new DataSourceBase() {
            @Override
            public byte[] open(DataRequest request) throws IOException {
                if (j0 != null) j0.onTransferInitializing(this, request, true);
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(X);
                connection.setReadTimeout(Y);
                if (k0 != null) connection.setRequestProperty("User-Agent", k0);
                for (Map.Entry<String, String> header : i0.a().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                try {
                    int code = connection.getResponseCode();
                    // A plain IOException here; Media3 throws InvalidResponseCodeException.
                    if (code < 200 || code > 299) throw new IOException("Response code: " + code);
                    if (j0 != null) j0.onTransferStart(this, request, true);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                            if (j0 != null) j0.onBytesTransferred(this, request, true, n);
                        }
                    }
                    if (j0 != null) j0.onTransferEnd(this, request);
                    return body.toByteArray();
                } finally {
                    connection.disconnect();
                }
            }
        };
    }
}
