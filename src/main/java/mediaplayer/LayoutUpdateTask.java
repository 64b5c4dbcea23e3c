/*
 * Runnable that applies a new video aspect ratio and surface size to the owning view, then reports
 * a frame rate to it.
 */
package mediaplayer;

import media.VideoDimensions;

public final class LayoutUpdateTask implements Runnable {
    public LayoutUpdateTask(OvemioPlayerView owner, float aspectRatio, VideoDimensions surfaceSize) {
        this.owner = owner;
        this.aspectRatio = aspectRatio;
        this.surfaceSize = surfaceSize;
    }

    public final OvemioPlayerView owner;
    public final float aspectRatio;
    public final VideoDimensions surfaceSize;

    @Override
    public void run() {
        // The float comparison is exact, and a layout is requested only when the ratio actually
        // changes.
        if (owner.containerView.aspectRatio != aspectRatio) {
            owner.containerView.aspectRatio = aspectRatio;
			owner.containerView.requestLayout();
        }
        // The fixed surface size is applied only when it was requested and the view is not in
        // tunneling mode.
        if (owner.fixedFormatRequested && !owner.tunnelingMode)
            owner.surfaceView.getHolder().setFixedSize(surfaceSize.width, surfaceSize.height);

        // Display-FPS an tatsächliche Content-FPS anpassen.
        owner.player.R();
        // A missing format still calls onFrameRateDetected, with 0.
        float hz = owner.player.K == null ? 0f : owner.player.K.u;
        owner.onFrameRateDetected(hz);
    }
}
