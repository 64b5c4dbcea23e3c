// Stand-in for the key library's LegacyKeySerializer: keeps the type and the function it is given.
package serialization;

public final class LegacyKeySerializer {
    public final Class<?> type;
    public final Object function;

    public LegacyKeySerializer(Class<?> type, Object function) {
        this.type = type;
        this.function = function;
    }
}
