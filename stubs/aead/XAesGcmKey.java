// Stand-in for the key library's XAesGcmKey class; only its type is used.
package aead;

public final class XAesGcmKey {
}
