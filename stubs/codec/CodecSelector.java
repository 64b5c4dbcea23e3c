// Stand-in for the media engine's decoder selector: the first platform decoder for a mime type.
package codec;

import java.util.List;

public class CodecSelector {
    public String firstDecoder(String mimeType) {
        List<CodecInfo> decoders = c1.z_2.e(mimeType, false, false);
        return decoders.isEmpty() ? null : decoders.get(0).name;
    }
}
