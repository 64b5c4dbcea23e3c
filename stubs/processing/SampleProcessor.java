package processing;

/** Stand-in for the media engine's audio processor type. */
public interface SampleProcessor {
}
