package mediaplayer;

import android.media.MediaFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.TrackFormat;

import video.FrameMetadataListener;

/** Misst die Abstaende der ersten Bilder und passt daraus die Anzeige-Bildrate an. */
public final class RenderTimingListener implements FrameMetadataListener {
    public final OvemioPlayerView owner;

    public RenderTimingListener(OvemioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFrameAboutToRender(
        long presentationTimeUs,
        long releaseTimeNs,
        TrackFormat videoFormat,
        MediaFormat mediaFormat
    ) {
        // Once frameMeasurementDone is true, the measurement is over and every later frame returns
        // here.
        if (owner.frameMeasurementDone) {
            return;
        } else {
            // A known frame rate stops the measurement without changing the display rate.
            if (videoFormat.u > 0) {
                // frame rate already known: nothing to measure
                owner.frameMeasurementDone = true;
                return;
            }
            // Fills frameTimes with one presentationTimeUs per frame; the call that finds it full
            // records nothing and evaluates instead.
            if (owner.measuredFrames < owner.frameTimes.length) {
                owner.measuredFrames++;
                owner.frameTimes[owner.measuredFrames - 1] = presentationTimeUs;
            } else {
                owner.frameMeasurementDone = true;
                List<Long> intervals = new ArrayList<>();
                for (int j = 1; j < owner.frameTimes.length; j++) {
                    intervals.add(owner.frameTimes[j] - owner.frameTimes[j - 1]);
                }
                List<Long> usable = new ArrayList<>();
                for (Long interval : intervals) {
                    // Intervals are read as microseconds: the range 5000 to 100000 keeps 10 to 200
                    // fps.
                    if (interval >= 5000 && interval < 100001) {
                        usable.add(interval);
                    }
                }
                Collections.sort(usable);
                // Needs at least 10 usable intervals and takes the element at size/2. A median of
                // 40000 gives 25 fps. If there are fewer, nothing is posted and no new measurement
                // starts.
                if (usable.size() >= 10) {
                    float _fps = 1000000f / usable.get(usable.size() / 2).floatValue();
                    // onFrameRateDetected runs on mainHandler, not on the calling thread.
                    owner.mainHandler.post(() -> owner.onFrameRateDetected(_fps));
                }
            }
        }
    }
}
