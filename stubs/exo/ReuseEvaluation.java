// Stand-in for the media engine's decoder reuse result: result 0 means a new decoder.
package exo;

import media.TrackFormat;

public final class ReuseEvaluation {
    public final String decoderName;
    public final TrackFormat oldFormat;
    public final TrackFormat newFormat;
    public final int result;
    public final int discardReasons;

    public ReuseEvaluation(String decoderName, TrackFormat oldFormat, TrackFormat newFormat, int result, int discardReasons) {
        this.decoderName = decoderName;
        this.oldFormat = oldFormat;
        this.newFormat = newFormat;
        this.result = result;
        this.discardReasons = discardReasons;
    }
}
