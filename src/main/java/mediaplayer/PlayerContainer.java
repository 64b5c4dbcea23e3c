/*
 * Layout runs in two passes: FrameLayout measures as usual, then every child is measured again at
 * exact sizes derived from aspectRatio.
 */
package mediaplayer;

import android.content.Context;
import android.widget.FrameLayout;

/** Haelt die Anzeigeflaeche im Seitenverhaeltnis des Videos (0 = keins) innerhalb der eigenen Groesse. */
public final class PlayerContainer extends FrameLayout {
    public PlayerContainer(Context context) {
        super(context);
    }

    public float aspectRatio;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio that is zero, negative or unset keeps the plain FrameLayout result and avoids
        // dividing by zero below.
        if (aspectRatio <= 0f) {
            return;
        }
        // The container keeps its size; its children get the largest size of that ratio inside it.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example: for a 1600x1600 box at 16/9, 1600 is not wider than 1600*1.778, so the height
        // becomes round(1600/1.778)=900 and the children get 1600x900.
        if (width > height * aspectRatio) {
            width = Math.round(height * aspectRatio);
        } else {
            height = Math.round(width / aspectRatio);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
