package keytemplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import aead.Variant;
import aead.XAesGcmParameters;

import java.security.GeneralSecurityException;

import org.junit.Test;

import proto.OutputPrefixType;

public class KeyTemplatesTest {

    @Test
    public void xAesGcmConvertsTinkAndRawOnly() throws Exception {
        assertEquals(OutputPrefixType.TINK, XAesGcmProtoSerialization.toOutputPrefixType(Variant.X_AES_GCM_TINK));
        assertEquals(OutputPrefixType.RAW, XAesGcmProtoSerialization.toOutputPrefixType(Variant.X_AES_GCM_RAW));
        assertEquals(Variant.X_AES_GCM_TINK, XAesGcmProtoSerialization.fromOutputPrefixType(OutputPrefixType.TINK));
        assertEquals(Variant.X_AES_GCM_RAW, XAesGcmProtoSerialization.fromOutputPrefixType(OutputPrefixType.RAW));
        assertEquals("Unable to serialize variant: X_CHA_CHA_TINK", assertThrows(GeneralSecurityException.class,
                () -> XAesGcmProtoSerialization.toOutputPrefixType(Variant.X_CHA_CHA_TINK)).getMessage());
        assertEquals("Unable to parse OutputPrefixType: 2", assertThrows(GeneralSecurityException.class,
                () -> XAesGcmProtoSerialization.fromOutputPrefixType(OutputPrefixType.LEGACY)).getMessage());
        assertThrows(NullPointerException.class, () -> XAesGcmProtoSerialization.toOutputPrefixType(null));
        assertSame(XAesGcmProtoSerialization.keyDataSerializer.typeUrl,
                XAesGcmProtoSerialization.legacyKeyDataSerializer.typeUrl);
        assertSame(XAesGcmParameters.class, XAesGcmProtoSerialization.keyTypeSerializer.type);
        assertEquals(17, ((KeyFactory) XAesGcmProtoSerialization.keyTypeSerializer.function).id);
    }

    @Test
    public void xChaCha20Poly1305ParsesLegacyAsCrunchy() throws Exception {
        assertEquals(OutputPrefixType.TINK, XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(Variant.X_CHA_CHA_TINK));
        assertEquals(OutputPrefixType.CRUNCHY, XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(Variant.X_CHA_CHA_CRUNCHY));
        assertEquals(OutputPrefixType.RAW, XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(Variant.X_CHA_CHA_RAW));
        assertEquals(Variant.X_CHA_CHA_TINK, XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(OutputPrefixType.TINK));
        assertEquals(Variant.X_CHA_CHA_CRUNCHY, XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(OutputPrefixType.CRUNCHY));
        assertEquals(Variant.X_CHA_CHA_CRUNCHY, XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(OutputPrefixType.LEGACY));
        assertEquals(Variant.X_CHA_CHA_RAW, XChaCha20Poly1305ProtoSerialization.fromOutputPrefixType(OutputPrefixType.RAW));
        assertEquals("Unable to serialize variant: null", assertThrows(GeneralSecurityException.class,
                () -> XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(null)).getMessage());
        assertThrows(GeneralSecurityException.class,
                () -> XChaCha20Poly1305ProtoSerialization.toOutputPrefixType(Variant.X_AES_GCM_RAW));
        assertSame(XChaCha20Poly1305ProtoSerialization.keyDataSerializer.typeUrl,
                XChaCha20Poly1305ProtoSerialization.legacyKeyDataSerializer.typeUrl);
    }
}
