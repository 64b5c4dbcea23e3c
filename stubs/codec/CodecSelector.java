// Stand-in for the media engine's decoder selector: the platform decoders for a mime type.
package codec;

import java.util.List;

public class CodecSelector {
    public List<CodecInfo> decoders(String mimeType) {
        return c1.z_2.e(mimeType, false, false);
    }
}
