// Stand-in for the media engine's load control: buffer sizes in ms.
package V0;

public final class i {
    public final int minBufferMs;
    public final int maxBufferMs;

    /**
     * Keeps only the two buffer sizes and checks no argument, unlike the engine's load control,
     * which validates and keeps all of them.
     */
    public i(j1.f_2 allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
    }

    public static void a(int value, int bound, String name, String boundName) {
        if (value < bound) {
            throw new IllegalArgumentException(name + " cannot be less than " + boundName);
        }
    }
}
