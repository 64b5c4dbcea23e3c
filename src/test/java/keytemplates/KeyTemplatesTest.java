/*
 * Pins the two proto serializers' prefix mappings in both directions and their error messages. It
 * also checks that the key-data and legacy key-data serializers share one type URL instance.
 */
package keytemplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class KeyTemplatesTest {

    /**
     * XAesGcm maps only TINK and RAW: NO_PREFIX is the variant for RAW, and LEGACY is refused.
     */
    @Test
    public void xAesGcmConvertsTinkAndRawOnly() throws Exception {
        assertEquals(OutputPrefixType.TINK, XAesGcmProtoSerialization.toOutputPrefixType(XAesGcmParameters.Variant.TINK));
        assertEquals(OutputPrefixType.RAW, XAesGcmProtoSerialization.toOutputPrefixType(XAesGcmParameters.Variant.NO_PREFIX));
        assertEquals(XAesGcmParameters.Variant.TINK, XAesGcmProtoSerialization.fromOutputPrefixType(OutputPrefixType.TINK));
        assertEquals(XAesGcmParameters.Variant.NO_PREFIX, XAesGcmProtoSerialization.fromOutputPrefixType(OutputPrefixType.RAW));
        // The full message text is compared, so any change to its wording fails this test.
        assertEquals("Unable to parse OutputPrefixType: 2", assertThrows(GeneralSecurityException.class,
                () -> XAesGcmProtoSerialization.fromOutputPrefixType(OutputPrefixType.LEGACY)).getMessage());
        // A null variant gives NullPointerException here, while the ChaCha serializer answers null
        // with GeneralSecurityException.
        assertThrows(NullPointerException.class, () -> XAesGcmProtoSerialization.toOutputPrefixType(null));
        // assertSame requires the very same String object, not just equal text.
        assertSame(XAesGcmProtoSerialization.keyDataSerializer.typeUrl,
                XAesGcmProtoSerialization.legacyKeyDataSerializer.typeUrl);
        assertSame(XAesGcmParameters.class, XAesGcmProtoSerialization.keyTypeSerializer.type);
        // keyTypeSerializer must be keyed by the parameters class and carry a KeyFactory with id
        // 17.
        assertEquals(17, ((KeyFactory) XAesGcmProtoSerialization.keyTypeSerializer.function).id);
    }

    /**
     * ChaCha also maps CRUNCHY, and parsing is many-to-one: both CRUNCHY and LEGACY give
     * Variant.CRUNCHY, which serializes back only as CRUNCHY.
     */
    @Test
    public void xChaCha20Poly1305ParsesLegacyAsCrunchy() throws Exception {
        assertEquals(OutputPrefixType.TINK, XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(XChaCha20Poly1305Parameters.Variant.TINK));
        assertEquals(OutputPrefixType.CRUNCHY, XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(XChaCha20Poly1305Parameters.Variant.CRUNCHY));
        assertEquals(OutputPrefixType.RAW, XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(XChaCha20Poly1305Parameters.Variant.NO_PREFIX));
        assertEquals(XChaCha20Poly1305Parameters.Variant.TINK, XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(OutputPrefixType.TINK));
        assertEquals(XChaCha20Poly1305Parameters.Variant.CRUNCHY, XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(OutputPrefixType.CRUNCHY));
        assertEquals(XChaCha20Poly1305Parameters.Variant.CRUNCHY, XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(OutputPrefixType.LEGACY));
        assertEquals(XChaCha20Poly1305Parameters.Variant.NO_PREFIX, XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(OutputPrefixType.RAW));
        // Serializing null fails with a checked exception whose message carries the null.
        assertEquals("Unable to serialize variant: null", assertThrows(GeneralSecurityException.class,
                () -> XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(null)).getMessage());
        // The same single-instance check as for XAesGcm.
        assertSame(XChaCha20Poly1305ProtoSerialization.keyDataSerializer.typeUrl,
                XChaCha20Poly1305ProtoSerialization.legacyKeyDataSerializer.typeUrl);
    }
}
