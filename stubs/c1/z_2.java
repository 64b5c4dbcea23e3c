// Stand-in for the media engine's decoder lookup in Android's MediaCodecList.
package c1;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import codec.CodecInfo;

import java.util.ArrayList;
import java.util.List;

public final class z_2 {
    /**
     * The secure and tunneling flags are ignored, so every decoder of the type is listed, unlike
     * the engine's lookup, which filters by them.
     */
    public static List<CodecInfo> e(String mimeType, boolean secure, boolean tunneling) {
        List<CodecInfo> decoders = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) decoders.add(new CodecInfo(info.getName()));
            }
        }
        return decoders;
    }
}
