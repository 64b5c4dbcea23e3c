// Stand-in for the media engine's track selector: holds the parameters.
package i1;

import android.content.Context;

public final class p_2 {
    public j_2 parameters = new j_2();

    public p_2(Context context) {}

    public j_2 d() {
        return parameters;
    }

    public void a(j_2 parameters) {
        this.parameters = parameters;
    }
}
