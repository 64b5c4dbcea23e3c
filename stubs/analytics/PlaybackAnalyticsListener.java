// Stand-in for the media engine's analytics listener: decoder and format events.
package analytics;

import media.TrackFormat;

public interface PlaybackAnalyticsListener {
    default void onAudioDecoderInitialized(AnalyticsEventTime eventTime, String decoderName) {}

    default void onVideoDecoderInitialized(AnalyticsEventTime eventTime, String decoderName) {}

    default void onAudioSwitched(AnalyticsEventTime eventTime) {}

    default void onVideoFormatChanged(AnalyticsEventTime eventTime, TrackFormat format) {}
}
