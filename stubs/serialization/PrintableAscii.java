// Stand-in for the key library's conversion of printable ASCII text to bytes.
package serialization;

import bytes.ByteSequence;

public final class PrintableAscii {
    public static ByteSequence toBytes(String text) {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '!' || c > '~') {
                throw new IllegalArgumentException("Not a printable ASCII character: " + (int) c);
            }
            bytes[i] = (byte) c;
        }
        return new ByteSequence(bytes);
    }
}
