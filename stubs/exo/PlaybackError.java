// Stand-in for the media engine's playback error, with what failed.
package exo;

public final class PlaybackError extends Exception {
    public static final int SOURCE = 0;
    public static final int AUDIO_DECODER = 1;
    public static final int AUDIO_OUTPUT = 2;

    public final int kind;

    public PlaybackError(int kind, String message) {
        super(message);
        this.kind = kind;
    }
}
