// Stand-in for the FFmpeg extension's native library: whether it loaded, and the audio it decodes.
package androidx.media3.decoder.ffmpeg;

import java.util.Arrays;
import java.util.List;

public final class FfmpegLibrary {
    /** The native library does not load here; a test or the example sets this. */
    public static boolean available;

    /**
     * A fixed list stands in for asking the native library which decoders it was built with.
     */
    private static final List<String> AUDIO = Arrays.asList("audio/mpeg", "audio/mp4a-latm", "audio/ac3",
            "audio/eac3", "audio/true-hd", "audio/vnd.dts", "audio/vnd.dts.hd", "audio/vorbis", "audio/opus",
            "audio/amr-nb", "audio/amr-wb", "audio/flac", "audio/alac", "audio/g711-mlaw", "audio/g711-alaw");

    public static boolean isAvailable() {
        return available;
    }

    public static boolean supportsFormat(String mimeType) {
        return isAvailable() && AUDIO.contains(mimeType);
    }
}
