package encoding;

import bytes.ByteSequence;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * Used to write into a buffer which will receive byte-wise encoding which when sorted in
 * lexicographical order preserves the sort order of values.
 */
public class OrderedBytesWriter {

    /**
     * Storage
     */
    public byte[] buffer;

    /**
     * Number of bytes written into the buffer
     */
    public int length = 0;

    /**
     * Masks XOR-ed into the first two bytes of an encoded signed long, indexed by the
     * encoded length in bytes.
     **/
    public static final byte[][] escapeMasks =
            {
                    {0x00, 0x00}, {(byte) 0x80, 0x00}, {(byte) 0xc0, 0x00},
                    {(byte) 0xe0, 0x00}, {(byte) 0xf0, 0x00},
                    {(byte) 0xf8, 0x00}, {(byte) 0xfc, 0x00},
                    {(byte) 0xfe, 0x00}, {(byte) 0xff, 0x00},
                    {(byte) 0xff, (byte) 0x80}, {(byte) 0xff, (byte) 0xc0}
            };

    /**
     * Constructor
     */
    public OrderedBytesWriter() {
        // Starts at 1024 bytes and grows on demand in ensureCapacity; length, not buffer.length,
        // marks the end of the written data.
        buffer = new byte[1024];
    }

    /**
     * Returns a copy of the written bytes
     *
     * @return The written bytes
     */
    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, length);
    }

    /**
     * Ensure enough room for the amount of data we want to write
     *
     * @param len number of bytes about to be written
     */
    public final void ensureCapacity(int len) {
        // Grows to double the current size, or to exactly length + len if that is larger. For
        // example, a 1024-byte buffer with length 1020 and len 10 becomes 2048 bytes.
        int newLen = length + len;
        if (newLen <= buffer.length) {
            return; // fast path
        }
        int newSize = 2 * buffer.length;
        if (newSize < newLen) {
            newSize = newLen;
        }
        buffer = Arrays.copyOf(buffer, newSize);
    }

    /**
     * Non-encoded raw writing into the storage
     * Users should typically use {@link #writeAscendingBytes} or {@link #writeDescendingBytes}, as these
     * write sequences of bytes in a lexicographically sorted order (forwards or backwards)
     * <p/>
     * This method can be used when the caller manages encoding and just writes into the bytes in a specific way
     *
     * @param bytes The bytes you want to write
     */
    public void writeBytes(byte[] bytes) {
        ensureCapacity(bytes.length);
        for (byte val : bytes) {
            buffer[length++] = val;
        }
    }

    /**
     * @param val the value to measure
     * @return the number of bytes required to represent this val as a
     * signed number.
     */
    public final int signedLength(long val) {
        if (val < 0) {
            // Flip if less than 0 so the number of leading 0's reflects the number of leading 1's we want to store
            val = ~val;
        }
        // One extra bit is added for the sign, and each encoded byte carries 7 value bits. For
        // example, 63 gives topBit 6 and 1 byte; 100 gives topBit 7 and 2 bytes; Long.MAX_VALUE
        // gives 10 bytes, the largest index into escapeMasks.
        int topBit = 64 - Long.numberOfLeadingZeros(val);
        return IntDivision.divide(topBit + 1, 7, RoundingMode.UP);
    }

    /**
     * @param val the value to measure
     * @return the number of bytes required to represent this val as an
     * unsigned number.
     */
    public final int unsignedLength(long val) {
        // Zero needs 0 bytes; 256 gives topBit 9 and 2 bytes. The result is always in 0..8.
        int topBit = 64 - Long.numberOfLeadingZeros(val);
        return IntDivision.divide(topBit, 8, RoundingMode.UP);
    }

    /**
     * 0x00 and 0xff are escaped so no data byte can look like the terminator (0x00 0x01) or
     * infinity (0xff 0xff). Comparing bytes as unsigned, the terminator sorts below an escaped
     * 0x00, so a prefix sorts before any longer sequence.
     */
    public final void writeAscendingByte(byte o) {
        if (o == 0) {
            // Represent 0 byte as 0x00 0xff
            writeByte((byte) 0);
            writeByte((byte) 0xff);
        } else if (o == (byte) 0xff) {
            // Represent 0xff byte as 0xff 0x00
            writeByte((byte) 0xff);
            writeByte((byte) 0);
        } else {
            writeByte(o);
        }
    }

    /**
     * The same escape pairs as the ascending form, but each byte is inverted, which reverses the
     * whole order.
     */
    public final void writeDescendingByte(byte o) {
        if (o == 0) {
            // Represent 0 byte as 0xff 0x00
            writeInvertedByte((byte) 0);
            writeInvertedByte((byte) 0xff);
        } else if (o == (byte) 0xff) {
            // Represent 0xff byte as 0x00 0xff
            writeInvertedByte((byte) 0xff);
            writeInvertedByte((byte) 0);
        } else {
            writeInvertedByte(o);
        }
    }

    /**
     * Writes a sequence of bytes as a lexicographically sorted sequence suitable to be sorted forwards (ascending)
     *
     * @param val the bytes to write
     */
    public void writeAscendingBytes(ByteSequence val) {
        // Each byte may expand to two. The terminator is always written, so an empty sequence
        // encodes as just 0x00 0x01.
        for (int i = 0; i < val.size(); i++) {
            writeAscendingByte(val.get(i));
        }
        writeAscendingTerminator();
    }

    /**
     * Writes a sequence of bytes as a lexicographically sorted sequence suitable to be sorted backwards (descending)
     *
     * @param val the bytes to write
     */
    public void writeDescendingBytes(ByteSequence val) {
        for (int i = 0; i < val.size(); i++) {
            writeDescendingByte(val.get(i));
        }
        writeDescendingTerminator();
    }

    /**
     * Writes a double so that the encoded bytes sort in ascending numeric order.
     *
     * @param val the value to write
     */
    public void writeAscendingDouble(double val) {
        // For negatives all bits are flipped, so a larger magnitude sorts lower. For positives
        // only the sign bit is set, so they sort above every negative. For example, 1.0 becomes
        // 0xBFF0000000000000; -0.0 sorts just below 0.0.
        long lng = Double.doubleToLongBits(val);
        lng = lng ^ ((lng < 0) ? 0xffffffffffffffffL : 0x8000000000000000L);
        writeUnsignedLong(lng);
    }

    /**
     * Writes a double so that the encoded bytes sort in descending numeric order.
     *
     * @param val the value to write
     */
    public void writeDescendingDouble(double val) {
        // Same bit transform as the ascending form; only the unsigned write is inverted.
        long lng = Double.doubleToLongBits(val);
        lng = lng ^ ((lng < 0) ? 0xffffffffffffffffL : 0x8000000000000000L);
        writeDescendingUnsignedLong(lng);
    }

    public final void writeByte(byte b) {
        ensureCapacity(1);
        buffer[length++] = b;
    }

    public final void writeInvertedByte(byte b) {
        ensureCapacity(1);
        buffer[length++] = (byte) ~b;
    }

    /**
     * Writes the representation for +infinity
     */
    public void writeAscendingInfinity() {
        // 0xff 0xff sorts above every escaped data byte, including an escaped 0xff (0xff 0x00).
        writeByte((byte) 0xff);
        writeByte((byte) 0xff);
    }

    /**
     * Writes the representation for +infinity in descending order
     */
    public void writeDescendingInfinity() {
        writeInvertedByte((byte) 0xff);
        writeInvertedByte((byte) 0xff);
    }

    /**
     * Writes the marker that denotes the end of an ascending sequence.
     */
    public final void writeAscendingTerminator() {
        // 0x00 0x01 sorts below every escaped byte pair, including 0x00 0xff, so a shorter
        // sequence ends before a longer one that shares its prefix.
        writeByte((byte) 0);
        writeByte((byte) 1);
    }

    /**
     * Writes the marker that denotes the end of a descending sequence.
     */
    public final void writeDescendingTerminator() {
        writeInvertedByte((byte) 0);
        writeInvertedByte((byte) 1);
    }

    /**
     * Writes a signed value, encoding the value into a lexicographically sorted sequence, lowest values first.
     *
     * @param val the value to write
     */
    public void writeSignedLong(long val) {
        // ~val rather than -val, so Long.MIN_VALUE does not overflow. Single bytes cover
        // 0x40..0xBF: 5 gives 0x85, -1 gives 0x7f, -64 gives 0x40, 63 gives 0xBF.
        long magnitude = val < 0 ? ~val : val;
        if (magnitude < 64) {
            ensureCapacity(1);
            // Values from -64 to 63 fit into a single byte
            buffer[length++] = (byte) (escapeMasks[1][0] ^ val);
            return;
        }

        // Get the total desired encoded width
        int size = signedLength(magnitude);
        ensureCapacity(size);
        if (size < 2) {
            // Should never happen as the fast case would have gotten triggered above
            throw new AssertionError(String.format("Invalid length (%d) returned by signedNumLength", size));
        }

        int sign = val < 0 ? -1 : 0;
        int start = length;
        // Sizes 9 and 10 exceed the 8 bytes of a long, so the leading bytes are filled with sign
        // bytes (0x00 or 0xff).
        if (size == 10) {
            // extra byte
            buffer[start++] = (byte) sign;
            // extra byte
            buffer[start++] = (byte) sign;
        } else if (size == 9) {
            // extra byte
            buffer[start++] = (byte) sign;
        }

        // Bytes are written big-endian from the end. The arithmetic shift keeps copying the sign
        // bits, and bytes above size are dropped.
        for (int i = length + size - 1; i >= start; i--) {
            buffer[i] = (byte) (val & 0xff);
            val >>= 8;
        }
        // XOR sets a run of 'size' leading 1 bits for positives and clears it for negatives, so
        // longer positives sort higher and longer negatives sort lower. For example, 100 becomes
        // 0xC0 0x64, and -100 becomes 0x3F 0x9C.
        buffer[length] ^= escapeMasks[size][0];
        buffer[length + 1] ^= escapeMasks[size][1];
        length += size;
    }

    /**
     * @param val the value to write
     * @see #writeSignedLong(long)
     */
    public void writeDescendingSignedLong(long val) {
        // ~val equals -val-1, which is strictly decreasing and never overflows, so the ascending
        // encoding of ~val sorts in reverse.
        writeSignedLong(~val);
    }

    /**
     * Writes a value, encoding the value into a lexicographically sorted sequence, lowest values first.
     *
     * @param val the value to write
     */
    public void writeUnsignedLong(long val) {
        // Get the total desired encoded width
        int size = unsignedLength(val);
        // One extra byte holds the length header (0..8), so values with fewer significant bytes
        // sort first. Zero writes only 0x00; 300 writes 0x02 0x01 0x2C.
        ensureCapacity(size + 1);

        // write the header into the ordered bytes
        buffer[length++] = (byte) (size);

        // The unsigned shift keeps the top bit of a negative long from spreading into the lower
        // bytes.
        for (int i = length + size - 1; i >= length; i--) {
            buffer[i] = (byte) (val & 0xffL);
            val >>>= 8;
        }
        length += size;
    }

    /**
     * Writes a value, encoding the value into a lexicographically sorted sequence, highest values first.
     *
     * @param val the value to write
     */
    public void writeDescendingUnsignedLong(long val) {
        // Get the total desired encoded length
        int size = unsignedLength(val);
        // Header and payload are both inverted, reversing the ascending order. For example, 300
        // writes 0xFD 0xFE 0xD3.
        ensureCapacity(size + 1);

        // write the header into the ordered bytes
        buffer[length++] = (byte) (~size);

        for (int i = length + size - 1; i >= length; i--) {
            buffer[i] = (byte) ~(val & 0xffL);
            val >>>= 8;
        }
        length += size;
    }

    /**
     * Writes a UTF-8 string in ascending format (lower values first)
     *
     * @param charSequence the text to write
     */
    public void writeUtf8(final CharSequence charSequence) {
        // Each char is turned into UTF-8 bytes, and every byte is escaped through
        // writeAscendingByte, so a NUL char becomes 0x00 0xff. For example, 'é' (0xE9) becomes
        // 0xC3 0xA9. The terminator follows even for empty text.
        final int len = charSequence.length();
        int i = 0;
        int c;
        while (i < len) {
            c = charSequence.charAt(i);
            if (c < 0x80) {
                writeAscendingByte((byte) c);
            } else if (c < 0x800) {
                // two-byte form: 110xxxxx 10xxxxxx
                writeAscendingByte((byte) (0xc0 | (c >>> 6)));
                writeAscendingByte((byte) (0x80 | (c & 0x3f)));
            } else if (Character.MIN_SURROGATE <= c && Character.MAX_SURROGATE >= c) {
                // We have a possible surrogate pair. Grab the codepoint.
                final int codePoint = Character.codePointAt(charSequence, i);

                // Write the first byte as 1111 0xxx, indicating this is a 4 byte encoding as well
                // as packing the top 3 bits.
                writeAscendingByte((byte) (0xf0 | (codePoint >>> 18)));
                // Pack the next 6 bits.
                writeAscendingByte((byte) (0x80 | ((codePoint >>> 12) & 0x3f)));
                writeAscendingByte((byte) (0x80 | ((codePoint >>> 6) & 0x3f)));
                writeAscendingByte((byte) (0x80 | (codePoint & 0x3f)));

                // Codepoints outside of the BMP are two chars - we need to adjust for that; an
                // unpaired surrogate is one char.
                i += Character.charCount(codePoint) - 1;
            } else {
                // Write the top 4 bits of c after the three-byte prefix 1110
                writeAscendingByte((byte) (0xe0 | (c >>> 12)));
                // Pack the next 6 bits of c into the next byte
                writeAscendingByte((byte) (0x80 | ((c >>> 6) & 0x3f)));
                // Finally pack the last 6 bits into the last byte
                writeAscendingByte((byte) (0x80 | (c & 0x3f)));
            }
            i++;
        }
        writeAscendingTerminator();
    }

    /**
     * Writes a UTF-8 string in descending format (higher values first)
     *
     * @param charSequence the text to write
     */
    public void writeDescendingUtf8(final CharSequence charSequence) {
        // Mirrors writeUtf8 byte for byte, but through writeDescendingByte and the descending
        // terminator.
        final int len = charSequence.length();
        int i = 0;
        int c;
        while (i < len) {
            c = charSequence.charAt(i);
            if (c < 0x80) {
                writeDescendingByte((byte) c);
            } else if (c < 0x800) {
                // two-byte form: 110xxxxx 10xxxxxx
                writeDescendingByte((byte) (0xc0 | (c >>> 6)));
                writeDescendingByte((byte) (0x80 | (c & 0x3f)));
            } else if (Character.MIN_SURROGATE <= c && Character.MAX_SURROGATE >= c) {
                // We have a possible surrogate pair. Grab the codepoint.
                final int codePoint = Character.codePointAt(charSequence, i);

                // Write the first byte as 1111 0xxx, indicating this is a 4 byte encoding as well
                // as packing the top 3 bits.
                writeDescendingByte((byte) (0xf0 | (codePoint >>> 18)));
                // Pack the next 6 bits.
                writeDescendingByte((byte) (0x80 | ((codePoint >>> 12) & 0x3f)));
                writeDescendingByte((byte) (0x80 | ((codePoint >>> 6) & 0x3f)));
                writeDescendingByte((byte) (0x80 | (codePoint & 0x3f)));

                // Codepoints outside of the BMP are two chars - we need to adjust for that; an
                // unpaired surrogate is one char.
                i += Character.charCount(codePoint) - 1;
            } else {
                // Write the top 4 bits of c after the three-byte prefix 1110
                writeDescendingByte((byte) (0xe0 | (c >>> 12)));
                // Pack the next 6 bits of c into the next byte
                writeDescendingByte((byte) (0x80 | ((c >>> 6) & 0x3f)));
                // Finally pack the last 6 bits into the last byte
                writeDescendingByte((byte) (0x80 | (c & 0x3f)));
            }
            i++;
        }
        writeDescendingTerminator();
    }
}
