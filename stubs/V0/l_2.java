// Stand-in for the media engine's supplier of a fixed builder part.
package V0;

import java.util.function.Supplier;

public final class l_2 implements Supplier<Object> {
    public final Object value;

    public l_2(int id, Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
