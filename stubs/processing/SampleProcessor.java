// Stand-in for the media engine's audio processor type.
package processing;

public interface SampleProcessor {
}
