package processing;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the media engine's channel mixing processor: one matrix per input channel count. */
public final class ChannelMixer implements SampleProcessor {
    public final Map<Integer, MixingMatrix> matrices = new HashMap<>();
}
