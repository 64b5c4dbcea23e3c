// Stand-in for the key library's LegacyKeyDataSerializer: keeps the type URL and the function it is
// given.
package serialization;

import com.google.crypto.tink.util.Bytes;

public final class LegacyKeyDataSerializer {
    public final Bytes typeUrl;
    public final Object function;

    public LegacyKeyDataSerializer(Bytes typeUrl, Object function) {
        this.typeUrl = typeUrl;
        this.function = function;
    }
}
