// Stand-in for the media engine's colour info: c colour transfer (6 PQ, 7 HLG), e bit depth.
package media;

public final class ColorInfo {
    public int c = -1;
    public int e = -1;
}
