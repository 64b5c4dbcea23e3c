package j1;

/** Stand-in for the media engine's buffer allocator. */
public final class f_2 {
}
