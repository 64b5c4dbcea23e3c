package keytemplates;

import aead.Variant;
import aead.XAesGcmKey;
import aead.XAesGcmParameters;

import bytes.ByteSequence;

import java.security.GeneralSecurityException;

import proto.OutputPrefixType;

import serialization.KeyDataSerializer;
import serialization.KeyTypeSerializer;
import serialization.LegacyKeyDataSerializer;
import serialization.LegacyKeySerializer;
import serialization.PrintableAscii;

/** Serializers and parsers for XAesGcm protos, and conversions between variants and output prefix types */
public abstract class XAesGcmProtoSerialization {

  /**
   * Serializer for the parameters class; the fields below it handle keys and key data.
   */
  public static final KeyTypeSerializer keyTypeSerializer;

  public static final KeyDataSerializer keyDataSerializer;

  public static final LegacyKeySerializer legacyKeySerializer;
  public static final LegacyKeyDataSerializer legacyKeyDataSerializer;

  static {
    // Shared by the key-data and legacy key-data serializers, so both work with the same type URL.
    ByteSequence typeUrl =
        PrintableAscii.toBytes("type.googleapis.com/google.crypto.tink.XAesGcmKey");
    keyTypeSerializer = new KeyTypeSerializer(XAesGcmParameters.class, new KeyFactory(17));
    keyDataSerializer = new KeyDataSerializer(typeUrl, new KeyFactory(18));
    legacyKeySerializer = new LegacyKeySerializer(XAesGcmKey.class, new KeyFactory(19));
    legacyKeyDataSerializer = new LegacyKeyDataSerializer(typeUrl, new KeyFactory(20));
  }

  /**
   * Only TINK and RAW have an output prefix type here; every other variant throws. A null variant
   * throws NullPointerException, not GeneralSecurityException, because equals is called on it.
   */
  public static OutputPrefixType toOutputPrefixType(Variant variant)
      throws GeneralSecurityException {
    if (variant.equals(Variant.X_AES_GCM_TINK)) {
      return OutputPrefixType.TINK;
    } else if (variant.equals(Variant.X_AES_GCM_RAW)) {
      return OutputPrefixType.RAW;
    } else {
      throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
  }

  /**
   * Inverse of toOutputPrefixType; CRUNCHY and LEGACY are rejected. A null argument throws
   * NullPointerException from the switch.
   */
  public static Variant fromOutputPrefixType(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    switch (outputPrefixType) {
      case TINK:
        return Variant.X_AES_GCM_TINK;
      case RAW:
        return Variant.X_AES_GCM_RAW;
      default:
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
  }
}
