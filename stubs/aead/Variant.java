// Stand-in for the key library's AEAD key variants.
package aead;

public enum Variant {
    X_AES_GCM_TINK,
    X_AES_GCM_RAW,
    X_CHA_CHA_TINK,
    X_CHA_CHA_CRUNCHY,
    X_CHA_CHA_RAW
}
