/*
 * A posted task that sets the window's preferredDisplayModeId back to 0, which Android treats as
 * no preference; the player test expects this after dispose.
 */
package e5;

import android.app.Activity;
import android.view.WindowManager;

/** Gives the window's display mode back to the system. */
public final class b_2 implements Runnable {
    public final int id;
    public final Activity activity;

    public b_2(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void run() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.preferredDisplayModeId = 0;
        activity.getWindow().setAttributes(params);
    }
}
