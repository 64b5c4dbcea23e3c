// Stand-in for the media engine's player builder: c renderers factory, d media source factory, e
// track selector, f load control, r built.
package V0;

import android.content.Context;

import java.util.function.Supplier;

public final class o_2 {
    public final Context context;
    public Supplier<Object> c;
    public Supplier<Object> d;
    public Supplier<Object> e;
    public Supplier<Object> f;
    public boolean r;

    public o_2(Context context) {
        this.context = context;
    }
}
