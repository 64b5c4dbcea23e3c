package O0;

/** Stand-in for the media engine's timeline window: c is its media item. */
public final class Q_2 {
    public y_2 c;
}
