// Stand-in for the media engine's track selection parameters builder.
package i1;

import O0.U_2;

public final class i extends j_2 {
    public i(j_2 from) {
        super(from);
    }

    /** Disables or enables a track type. */
    public void f(int type, boolean disabled) {
        if (disabled) disabledTypes.add(type);
        else disabledTypes.remove(type);
    }

    /** Clears the overrides of a track type. */
    public void a(int type) {
        overrides.values().removeIf(override -> override.a.c == type);
    }

    /** Sets the override, replacing the others of its type. */
    public void c(U_2 override) {
        a(override.a.c);
        overrides.put(override.a, override);
    }
}
