/*
 * A posted task that writes the given mode's id into the activity window's preferredDisplayModeId
 * and then sets the view's frameRateMatching flag, which gates the rate capture below.
 */
package F0;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

import mediaplayer.OvemioPlayerView;

/** Switches the window to the display mode; the refresh rate before the first switch is kept. */
public final class m_2 implements Runnable {
    public final Activity activity;
    public final Display.Mode mode;
    public final OvemioPlayerView view;
    public final int id;

    public m_2(Activity activity, Display.Mode mode, OvemioPlayerView view, int id) {
        this.activity = activity;
        this.mode = mode;
        this.view = view;
        this.id = id;
    }

    @Override
    public void run() {
        // In the frame-rate test this captures 60 Hz before the switch to 24 Hz; once the flag is
        // true, a later switch, say to 50 Hz, leaves the stored rate untouched.
        if (!view.frameRateMatching) {
            view.originalRefreshRate = activity.getWindowManager().getDefaultDisplay().getRefreshRate();
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.preferredDisplayModeId = mode.getModeId();
        activity.getWindow().setAttributes(params);
        view.frameRateMatching = true;
    }
}
