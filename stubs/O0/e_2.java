// Stand-in for the media engine's audio attributes; b is the default.
package O0;

public final class e_2 {
    public static final e_2 b = new e_2();
}
