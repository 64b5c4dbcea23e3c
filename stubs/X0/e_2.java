// Stand-in for the media engine's audio output capabilities: the encodings the output takes.
package X0;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;

import media.TrackFormat;

public final class e_2 {
    public static final e_2 DEFAULT = new e_2(new int[] {AudioFormat.ENCODING_PCM_16BIT}, 8);

    public final int[] encodings;
    public final int maxChannels;

    public e_2(int[] encodings, int maxChannels) {
        this.encodings = encodings;
        this.maxChannels = maxChannels;
    }

    /** From the sticky HDMI audio plug broadcast; PCM only when nothing is plugged in. */
    public static e_2 b(Context context, Object attributes, Object device) {
        Intent intent = context.registerReceiver(null, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) != 1) return DEFAULT;
        int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        return new e_2(encodings == null ? DEFAULT.encodings : encodings,
                intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
    }

    /** The encoding the output takes the format in as it is, or null. */
    public Integer d(Object attributes, TrackFormat format) {
        int encoding;
        if ("audio/ac3".equals(format.m)) encoding = AudioFormat.ENCODING_AC3;
        else if ("audio/eac3".equals(format.m)) encoding = AudioFormat.ENCODING_E_AC3;
        else if ("audio/vnd.dts".equals(format.m)) encoding = AudioFormat.ENCODING_DTS;
        else if ("audio/true-hd".equals(format.m)) encoding = AudioFormat.ENCODING_DOLBY_TRUEHD;
        else return null;
        if (format.A > maxChannels) return null;
        for (int supported : encodings) {
            if (supported == encoding) return encoding;
        }
        return null;
    }
}
