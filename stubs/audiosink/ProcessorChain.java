// Stand-in for the media engine's chain of audio processors ahead of the output.
package audiosink;

import processing.SampleProcessor;

public final class ProcessorChain {
    public final SampleProcessor[] processors;

    public ProcessorChain(SampleProcessor[] processors) {
        this.processors = processors;
    }
}
