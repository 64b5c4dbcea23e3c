// Stand-in for the media engine's channel mixing processor: one matrix per input channel count.
package processing;

import java.util.HashMap;
import java.util.Map;

public final class ChannelMixer implements SampleProcessor {
    public final Map<Integer, MixingMatrix> matrices = new HashMap<>();
}
