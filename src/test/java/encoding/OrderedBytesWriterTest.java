package encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bytes.ByteSequence;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BiConsumer;
import org.junit.Test;

public class OrderedBytesWriterTest {

    private static <T> byte[] encode(BiConsumer<OrderedBytesWriter, T> write, T value) {
        OrderedBytesWriter writer = new OrderedBytesWriter();
        write.accept(writer, value);
        return writer.toByteArray();
    }

    /** Each encoding sorts strictly above the one before it, as unsigned bytes. */
    @SafeVarargs
    private static <T> void assertSorted(BiConsumer<OrderedBytesWriter, T> write, T... ascending) {
        for (int i = 1; i < ascending.length; i++) {
            byte[] lower = encode(write, ascending[i - 1]);
            byte[] higher = encode(write, ascending[i]);
            assertTrue(ascending[i - 1] + " < " + ascending[i], Arrays.compareUnsigned(lower, higher) < 0);
        }
    }

    private static ByteSequence bytes(int... values) {
        return new ByteSequence() {
            @Override
            public int size() {
                return values.length;
            }

            @Override
            public byte get(int index) {
                return (byte) values[index];
            }
        };
    }

    private static byte[] b(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    @Test
    public void encodedValuesSortLikeTheValues() {
        assertSorted(OrderedBytesWriter::writeSignedLong,
                Long.MIN_VALUE, -1L << 62, -100000L, -65L, -64L, -1L, 0L, 63L, 64L, 100000L, 1L << 62, Long.MAX_VALUE);
        assertSorted(OrderedBytesWriter::writeDescendingSignedLong, Long.MAX_VALUE, 300L, 0L, -300L, Long.MIN_VALUE);
        assertSorted(OrderedBytesWriter::writeUnsignedLong, 0L, 1L, 255L, 256L, 300L, Long.MAX_VALUE, -1L);
        assertSorted(OrderedBytesWriter::writeDescendingUnsignedLong, -1L, 300L, 1L, 0L);
        assertSorted(OrderedBytesWriter::writeAscendingDouble,
                Double.NEGATIVE_INFINITY, -1e300, -1.5, -0.0, 0.0, 1e-300, 1.0, 2.5, Double.POSITIVE_INFINITY);
        assertSorted(OrderedBytesWriter::writeDescendingDouble, 2.5, 1.0, 0.0, -1.5);
        assertSorted(OrderedBytesWriter::writeUtf8, "", "a", "a\u0000", "ab", "b", "\u00e9", "\uffee", "\ud800a", "\ud800b", "\ud83d\ude00");
        assertSorted(OrderedBytesWriter::writeDescendingUtf8, "\ud800b", "\ud800a", "b", "ab", "a", "");
        assertSorted(OrderedBytesWriter::writeAscendingBytes, bytes(), bytes(0), bytes(0, 0), bytes(1), bytes(0xff));
        assertSorted(OrderedBytesWriter::writeDescendingBytes, bytes(0xff), bytes(1), bytes(0), bytes());
    }

    @Test
    public void escapesAndTerminators() {
        assertArrayEquals(b(0x00, 0xff, 0xff, 0x00, 0x05, 0x00, 0x01),
                encode(OrderedBytesWriter::writeAscendingBytes, bytes(0x00, 0xff, 0x05)));
        assertArrayEquals(b(0xff, 0x00, 0x00, 0xff, 0xfa, 0xff, 0xfe),
                encode(OrderedBytesWriter::writeDescendingBytes, bytes(0x00, 0xff, 0x05)));
        assertArrayEquals(b(0x00, 0x01), encode(OrderedBytesWriter::writeUtf8, ""));

        OrderedBytesWriter writer = new OrderedBytesWriter();
        writer.writeAscendingInfinity();
        writer.writeDescendingInfinity();
        assertArrayEquals(b(0xff, 0xff, 0x00, 0x00), writer.toByteArray());
        // Infinity sorts above every escaped data byte, the ascending terminator below every one.
        assertTrue(Arrays.compareUnsigned(b(0xff, 0xff), encode(OrderedBytesWriter::writeAscendingBytes, bytes(0xff))) > 0);
    }

    @Test
    public void signedLongForms() {
        assertArrayEquals(b(0xc0, 0x64), encode(OrderedBytesWriter::writeSignedLong, 100L));
        assertArrayEquals(b(0x3f, 0x9c), encode(OrderedBytesWriter::writeSignedLong, -100L));
        assertArrayEquals(b(0x40), encode(OrderedBytesWriter::writeSignedLong, -64L));
        assertArrayEquals(b(0xbf), encode(OrderedBytesWriter::writeSignedLong, 63L));
        // 2^56 needs 9 bytes: one leading sign byte, then the 8 bytes of the long.
        assertArrayEquals(b(0xff, 0x81, 0, 0, 0, 0, 0, 0, 0), encode(OrderedBytesWriter::writeSignedLong, 1L << 56));
        assertArrayEquals(b(0x00, 0x7e, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff),
                encode(OrderedBytesWriter::writeSignedLong, -(1L << 56) - 1));
        // 2^62 and the extremes need 10 bytes: two sign bytes.
        assertArrayEquals(b(0xff, 0xc0, 0x7f, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff),
                encode(OrderedBytesWriter::writeSignedLong, Long.MAX_VALUE));
        assertArrayEquals(b(0x00, 0x3f, 0x80, 0, 0, 0, 0, 0, 0, 0), encode(OrderedBytesWriter::writeSignedLong, Long.MIN_VALUE));
        assertArrayEquals(b(0x02, 0x01, 0x2c), encode(OrderedBytesWriter::writeUnsignedLong, 300L));
        assertArrayEquals(b(0xfd, 0xfe, 0xd3), encode(OrderedBytesWriter::writeDescendingUnsignedLong, 300L));
        assertArrayEquals(b(0x00), encode(OrderedBytesWriter::writeUnsignedLong, 0L));
    }

    @Test
    public void utf8FormsMatchTheStandardEncoding() {
        String text = "a\u00e9\u20ac\ud83d\ude00z";
        byte[] expected = text.getBytes(StandardCharsets.UTF_8);
        byte[] encoded = encode(OrderedBytesWriter::writeUtf8, text);
        assertEquals(expected.length + 2, encoded.length);
        assertArrayEquals(expected, Arrays.copyOf(encoded, expected.length));
        byte[] descending = encode(OrderedBytesWriter::writeDescendingUtf8, text);
        for (int i = 0; i < expected.length; i++) {
            assertEquals((byte) ~expected[i], descending[i]);
        }
    }

    @Test
    public void bufferGrowsPastItsFirstSize() {
        OrderedBytesWriter writer = new OrderedBytesWriter();
        byte[] block = new byte[1000];
        Arrays.fill(block, (byte) 7);
        writer.writeBytes(block);
        writer.writeBytes(block);
        writer.writeSignedLong(Long.MAX_VALUE);
        assertEquals(2010, writer.length);
        assertEquals(2048, writer.buffer.length);
        byte[] out = writer.toByteArray();
        assertEquals(2010, out.length);
        assertEquals((byte) 0xc0, out[2001]);
    }
}
