// Stand-in for the key library's XAesGcmParameters class; only its type is used.
package aead;

public final class XAesGcmParameters {
}
