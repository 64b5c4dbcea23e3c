// Stand-in for the media engine's track format: a id, b label, d language, j codecs, m mime type, s
// width, t height, u frame rate, z colour, A channels, B sample rate (-1 where unknown).
package media;

public final class TrackFormat {
    public String a;
    public String b;
    public String d;
    public String j;
    public String m;
    public int s = -1;
    public int t = -1;
    public float u = -1f;
    public ColorInfo z;
    public int A = -1;
    public int B = -1;
}
