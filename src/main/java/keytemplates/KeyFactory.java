/*
 * Carries nothing but its id; the test expects 17 for XAesGcm.
 */
package keytemplates;

/** Function object handed to the key serializers; its id tells which one it is. */
public final class KeyFactory {
    public final int id;

    public KeyFactory(int id) {
        this.id = id;
    }
}
