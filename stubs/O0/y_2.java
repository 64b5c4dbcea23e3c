// Stand-in for the media engine's media item: the address to play.
package O0;

public final class y_2 {
    public final String url;

    private y_2(String url) {
        this.url = url;
    }

    public static y_2 a(String url) {
        return new y_2(url);
    }
}
