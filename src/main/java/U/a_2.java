/*
 * A Function0 that answers with a boxed Boolean: FfmpegLibrary.isAvailable(), or false when that
 * call throws anything, errors included, so callers never see it fail.
 */
package U;

import androidx.media3.decoder.ffmpeg.FfmpegLibrary;

import kotlin.jvm.functions.Function0;

/** Whether the FFmpeg library loads; any Throwable counts as no. */
public final class a_2 implements Function0<Object> {
    public final int id;

    public a_2(int id) {
        this.id = id;
    }

    @Override
    public Object invoke() {
        try {
            return FfmpegLibrary.isAvailable();
        } catch (Throwable e) {
            return false;
        }
    }
}
