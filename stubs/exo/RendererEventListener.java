package exo;

/** Stand-in for the media engine's renderer event listener type. */
public interface RendererEventListener {
}
