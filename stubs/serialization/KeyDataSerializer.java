// Stand-in for the key library's KeyDataSerializer: keeps the type URL and the function it is
// given.
package serialization;

import bytes.ByteSequence;

public final class KeyDataSerializer {
    public final ByteSequence typeUrl;
    public final Object function;

    public KeyDataSerializer(ByteSequence typeUrl, Object function) {
        this.typeUrl = typeUrl;
        this.function = function;
    }
}
