package codec;

import java.util.List;

/** Stand-in for the media engine's decoder selector: the platform decoders for a mime type. */
public class CodecSelector {
    public List<CodecInfo> decoders(String mimeType) {
        return c1.z_2.e(mimeType, false, false);
    }
}
