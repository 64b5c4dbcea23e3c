// Stand-in for the media engine's state check.
package R0;

public final class b_2 {
    public static void i(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
