// Stand-in for the key library's LegacyKeyDataSerializer: keeps the type URL and the function it is
// given.
package serialization;

import bytes.ByteSequence;

public final class LegacyKeyDataSerializer {
    public final ByteSequence typeUrl;
    public final Object function;

    public LegacyKeyDataSerializer(ByteSequence typeUrl, Object function) {
        this.typeUrl = typeUrl;
        this.function = function;
    }
}
