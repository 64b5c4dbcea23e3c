/*
 * A command-line run over Tink prefix types. Each argument is resolved to an OutputPrefixType and
 * fed through both serializers' conversions in turn, so one failing conversion prints its message
 * and the next still runs.
 */
package keytemplates;

import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

/**
 * Prints, for each output prefix type named, the variant each key type parses from it and the
 * output prefix type that variant serializes back to, or the error.
 */
public final class KeyTemplatesExample {

    /**
     * Needed because the lambdas throw the checked GeneralSecurityException, which a Supplier
     * could not.
     */
    interface Conversion {
        Object apply() throws GeneralSecurityException;
    }

    public static void main(String[] args) {
        for (String name : args) {
            // valueOf throws IllegalArgumentException for an unknown name, which ends the whole
            // run.
            OutputPrefixType type = OutputPrefixType.valueOf(name);
            System.out.println(name + ":");
            print("  XAesGcm", () -> {
                XAesGcmParameters.Variant variant = XAesGcmProtoSerialization.fromOutputPrefixType(type);
                return variant + " -> " + XAesGcmProtoSerialization.toOutputPrefixType(variant);
            });
            print("  XChaCha20Poly1305", () -> {
                XChaCha20Poly1305Parameters.Variant variant =
                        XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(type);
                return variant + " -> " + XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(variant);
            });
        }
    }

    private static void print(String label, Conversion conversion) {
        try {
            // Only GeneralSecurityException is caught; any other exception ends main.
            System.out.println(label + ": " + conversion.apply());
        } catch (GeneralSecurityException e) {
            System.out.println(label + ": " + e.getMessage());
        }
    }
}
