// Stand-in for the media engine's buffer allocator.
package j1;

public final class f_2 {
}
