package aead;

/** Stand-in for the key library's XAesGcmKey class; only its type is used. */
public final class XAesGcmKey {
}
