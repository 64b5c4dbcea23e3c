package keytemplates;

import aead.Variant;

import java.security.GeneralSecurityException;

import proto.OutputPrefixType;

/**
 * Prints the key-template conversions for the names given: for a variant, its output prefix type
 * and the variant parsed back; for an output prefix type, the variant each key type parses from it.
 */
public final class KeyTemplatesExample {

    interface Conversion {
        Object apply() throws GeneralSecurityException;
    }

    public static void main(String[] args) {
        for (String name : args) {
            System.out.println(name + ":");
            try {
                Variant variant = Variant.valueOf(name);
                print("  XAesGcm", () -> {
                    OutputPrefixType type = XAesGcmProtoSerialization.toOutputPrefixType(variant);
                    return type + " -> " + XAesGcmProtoSerialization.fromOutputPrefixType(type);
                });
                print("  XChaCha20Poly1305", () -> {
                    OutputPrefixType type = XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(variant);
                    return type + " -> " + XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(type);
                });
            } catch (IllegalArgumentException notAVariant) {
                OutputPrefixType type = OutputPrefixType.valueOf(name);
                print("  XAesGcm", () -> XAesGcmProtoSerialization.fromOutputPrefixType(type));
                print("  XChaCha20Poly1305", () -> XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(type));
            }
        }
    }

    private static void print(String label, Conversion conversion) {
        try {
            System.out.println(label + ": " + conversion.apply());
        } catch (GeneralSecurityException e) {
            System.out.println(label + ": " + e.getMessage());
        }
    }
}
