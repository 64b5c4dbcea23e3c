// Stand-in for the key library's KeyTypeSerializer: keeps the type and the function it is given.
package serialization;

public final class KeyTypeSerializer {
    public final Class<?> type;
    public final Object function;

    public KeyTypeSerializer(Class<?> type, Object function) {
        this.type = type;
        this.function = function;
    }
}
