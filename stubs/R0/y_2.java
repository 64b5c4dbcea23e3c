// Stand-in for the media engine's utilities: g clamps, R converts microseconds to milliseconds.
package R0;

public final class y_2 {
    public static float g(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long R(long timeUs) {
        // Only the unset marker passes through; Media3's usToMs also passes its end-of-source
        // marker through.
        return timeUs == -9223372036854775807L ? timeUs : timeUs / 1000;
    }
}
