package aead;

/** Stand-in for the key library's XAesGcmParameters class; only its type is used. */
public final class XAesGcmParameters {
}
