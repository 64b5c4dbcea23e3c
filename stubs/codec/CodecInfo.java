package codec;

/** Stand-in for the media engine's decoder description. */
public final class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
