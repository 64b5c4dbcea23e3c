/*
 * Builds, when the class loads, the four serializer objects for XChaCha20Poly1305 keys, and
 * converts between the parameter variant and the proto output prefix type. The two class-keyed
 * serializers and the two serializers keyed by the shared type URL each get their own KeyFactory.
 * Parsing then serializing is not a round trip for every input: LEGACY parses to CRUNCHY, which
 * serializes back as CRUNCHY.
 */
package keytemplates;

import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.Bytes;

import java.security.GeneralSecurityException;

import serialization.KeyDataSerializer;
import serialization.KeyTypeSerializer;
import serialization.LegacyKeyDataSerializer;
import serialization.LegacyKeySerializer;

/**
 * Serializers and parsers for XChaCha20Poly1305 protos, and conversions between variants and
 * output prefix types.
 */
public abstract class XChaCha20Poly1305ProtoSerialization {

  public static final KeyTypeSerializer keyTypeSerializer;

  public static final KeyDataSerializer keyDataSerializer;

  public static final LegacyKeySerializer legacyKeySerializer;
  public static final LegacyKeyDataSerializer legacyKeyDataSerializer;

  static {
    Bytes typeUrl =
        Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
    keyTypeSerializer =
        new KeyTypeSerializer(XChaCha20Poly1305Parameters.class, new KeyFactory(21));
    keyDataSerializer = new KeyDataSerializer(typeUrl, new KeyFactory(22));
    legacyKeySerializer = new LegacyKeySerializer(XChaCha20Poly1305Key.class, new KeyFactory(23));
    legacyKeyDataSerializer = new LegacyKeyDataSerializer(typeUrl, new KeyFactory(24));
  }

  /**
   * Each test calls equals on the constant, not on the argument, so a null variant matches nothing
   * and ends in GeneralSecurityException rather than a NullPointerException.
   */
  public static OutputPrefixType toOutputPrefixType(Variant variant)
      throws GeneralSecurityException {
    if (Variant.TINK.equals(variant)) {
      return OutputPrefixType.TINK;
    } else if (Variant.CRUNCHY.equals(variant)) {
      return OutputPrefixType.CRUNCHY;
    } else if (Variant.NO_PREFIX.equals(variant)) {
      return OutputPrefixType.RAW;
    } else {
      throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
  }

  public static Variant fromOutputPrefixType(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    switch (outputPrefixType) {
      case TINK:
        return Variant.TINK;
      case CRUNCHY:
      // LEGACY falls through to the CRUNCHY case because there is no variant of its own for it.
      case LEGACY:
        return Variant.CRUNCHY;
      case RAW:
        return Variant.NO_PREFIX;
      default:
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
  }
}
