// Stand-in for the media engine's per-frame callback of the video renderer.
package video;

import android.media.MediaFormat;

import media.TrackFormat;

public interface FrameMetadataListener {
    void onFrameAboutToRender(long presentationTimeUs, long releaseTimeNs, TrackFormat format, MediaFormat mediaFormat);
}
