// Stand-in for the key library's XChaCha20Poly1305Key class; only its type is used.
package aead;

public final class XChaCha20Poly1305Key {
}
