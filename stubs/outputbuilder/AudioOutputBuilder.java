// Stand-in for the media engine's audio output builder: the device's capabilities when given a
// context.
package outputbuilder;

import android.content.Context;

import audiosink.ProcessorChain;
import audiosink.StandardAudioOutput;

public final class AudioOutputBuilder {
    public X0.e_2 capabilities = X0.e_2.DEFAULT;
    public ProcessorChain processorChain;

    public AudioOutputBuilder() {}

    public AudioOutputBuilder(Context context) {
        capabilities = X0.e_2.b(context, O0.e_2.b, null);
    }

    public StandardAudioOutput build() {
        return new StandardAudioOutput(this);
    }
}
