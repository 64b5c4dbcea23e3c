/*
 * Sets up, once at class load, the four serializer objects for XAesGcm keys, and maps the
 * parameter variant to and from the proto output prefix type. Two serializers are keyed by a Java
 * class and two by the shared key type URL, each with its own KeyFactory. The two mapping methods
 * are inverses on the only pairs they accept, TINK with TINK and NO_PREFIX with RAW. Every other
 * value throws GeneralSecurityException.
 */
package keytemplates;

import com.google.crypto.tink.aead.XAesGcmKey;
import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.aead.XAesGcmParameters.Variant;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.Bytes;

import java.security.GeneralSecurityException;

import serialization.KeyDataSerializer;
import serialization.KeyTypeSerializer;
import serialization.LegacyKeyDataSerializer;
import serialization.LegacyKeySerializer;

/** Serializers and parsers for XAesGcm protos, and conversions between variants and output prefix types */
public abstract class XAesGcmProtoSerialization {

  public static final KeyTypeSerializer keyTypeSerializer;

  public static final KeyDataSerializer keyDataSerializer;

  public static final LegacyKeySerializer legacyKeySerializer;
  public static final LegacyKeyDataSerializer legacyKeyDataSerializer;

  static {
    // The type URL is converted once and shared by both data serializers, so it must exist before
    // they are built.
    Bytes typeUrl =
        Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.XAesGcmKey");
    keyTypeSerializer = new KeyTypeSerializer(XAesGcmParameters.class, new KeyFactory(17));
    keyDataSerializer = new KeyDataSerializer(typeUrl, new KeyFactory(18));
    legacyKeySerializer = new LegacyKeySerializer(XAesGcmKey.class, new KeyFactory(19));
    legacyKeyDataSerializer = new LegacyKeyDataSerializer(typeUrl, new KeyFactory(20));
  }

  /**
   * TINK and NO_PREFIX give the TINK and RAW output prefix types. A null variant
   * throws NullPointerException, not GeneralSecurityException, because equals is called on it.
   */
  public static OutputPrefixType toOutputPrefixType(Variant variant)
      throws GeneralSecurityException {
    if (variant.equals(Variant.TINK)) {
      return OutputPrefixType.TINK;
    } else if (variant.equals(Variant.NO_PREFIX)) {
      return OutputPrefixType.RAW;
    } else {
      throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
  }

  /**
   * Switching on a null value throws NullPointerException before any case is tested. CRUNCHY,
   * LEGACY and any other prefix type reach the default and throw, with the enum's number in the
   * message.
   */
  public static Variant fromOutputPrefixType(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    switch (outputPrefixType) {
      case TINK:
        return Variant.TINK;
      case RAW:
        return Variant.NO_PREFIX;
      default:
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
  }
}
