package O0;

/** Stand-in for the media engine's audio attributes; b is the default. */
public final class e_2 {
    public static final e_2 b = new e_2();
}
