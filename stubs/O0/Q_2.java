// Stand-in for the media engine's timeline window: c is its media item.
package O0;

public final class Q_2 {
    public y_2 c;
}
