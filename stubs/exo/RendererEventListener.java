// Stand-in for the media engine's renderer event listener type.
package exo;

public interface RendererEventListener {
}
