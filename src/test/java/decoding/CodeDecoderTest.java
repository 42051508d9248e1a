/*
 * Builds 144-codeword symbols in the test itself, then checks that CodeDecoder reads them back,
 * mends errors up to each block's capacity and rejects an unknown mode. codewords() lays out the
 * primary block and two interleaved secondary halves with Reed-Solomon check words over GF(64).
 * symbol() turns these into a 30 by 33 module grid, and decode() runs the decoder on that grid
 * with no hints.
 */
package decoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import core.DecodeException;
import decodedata.DecodedDataBuilder;
import decodedata.DecodedResult;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class CodeDecoderTest {

    /** The 144 codewords of a symbol: text in code set A, padded, with check words in every block. */
    private static int[] codewords(int mode, String text) {
        // Mode 5 spends 28 check words per secondary half and other modes 20, so mode 4 carries 10
        // + 2 * 42 = 94 data words and mode 5 carries 10 + 2 * 34 = 78.
        int ecPerHalf = mode == 5 ? 28 : 20;
        int[] data = new int[10 + 2 * (62 - ecPerHalf)];
        Arrays.fill(data, 33);
        data[0] = mode;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Letters map to 1..26 ('H' is 72 - 64 = 8), while space and digits keep their
            // character value; unused words stay at the pad value 33.
            data[i + 1] = c >= 'A' ? c - 64 : c;
        }
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] codewords = Arrays.copyOf(data, 144);
        int[] primary = Arrays.copyOf(data, 20);
        encoder.encode(primary, 10);
        System.arraycopy(primary, 10, codewords, 10, 10);
        for (int half = 0; half < 2; half++) {
            int[] block = new int[62];
            for (int i = 0; i < 62 - ecPerHalf; i++) {
                // Half 0 takes the even data words from 10 on and half 1 the odd ones; each
                // 62-word block goes back to 20 + 2 * i + half, so the halves alternate over
                // 20..143.
                block[i] = data[10 + 2 * i + half];
            }
            encoder.encode(block, ecPerHalf);
            for (int i = 0; i < 62; i++) {
                codewords[20 + 2 * i + half] = block[i];
            }
        }
        return codewords;
    }

    /** Places the codewords' bits into the modules that the reader takes them from. */
    private static DecodedDataBuilder symbol(int[] codewords) {
        DecodedDataBuilder symbol = new DecodedDataBuilder(30, 33);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                // A grid with one lit module, read alone, gives per codeword the bits that module
                // supplies; the module is lit in the symbol wherever a wanted codeword has such a
                // bit.
                DecodedDataBuilder module = new DecodedDataBuilder(30, 33);
                module.set(x, y);
                byte[] bit = new BitStreamReader(module).readBytes();
                for (int i = 0; i < 144; i++) {
                    if ((codewords[i] & bit[i]) != 0) {
                        symbol.set(x, y);
                    }
                }
            }
        }
        return symbol;
    }

    private static DecodedResult decode(int[] codewords) throws Exception {
        return new CodeDecoder().decode(symbol(codewords), Collections.emptyMap());
    }

    @Test
    public void decodesSymbol() throws Exception {
        DecodedResult result = decode(codewords(4, "HELLO WORLD 2024"));
        assertEquals("HELLO WORLD 2024", result.getText());
        assertEquals(4, result.getMode());
    }

    @Test
    public void correctsErrorsInEachBlock() throws Exception {
        int[] codewords = codewords(5, "FIVE");
        for (int i = 0; i < 5; i++) {
            // Ten primary check words correct up to five errors, so these flips at 0, 2, 4, 6 and
            // 8 sit at the limit.
            codewords[2 * i] ^= 0x15; // the mode codeword among them
        }
        // Word 20 + 4i lies in the even half and 21 + 4i in the odd half, giving each half 14
        // errors, the most its 28 check words can correct.
        for (int i = 0; i < 14; i++) {
            codewords[20 + 4 * i] ^= 1;
            codewords[21 + 4 * i] ^= 63;
        }
        DecodedResult result = decode(codewords);
        assertEquals("FIVE", result.getText());
        assertEquals(5, result.getMode());
    }

    @Test
    public void correctErrorsMendsOnlyItsHalfAndRefusesBeyondCapacity() throws Exception {
        int[] codewords = codewords(4, "HALVES");
        byte[] bytes = new byte[144];
        for (int i = 0; i < 144; i++) {
            bytes[i] = (byte) (codewords[i] ^ (i >= 20 && i < 42 ? 7 : 0)); // 11 errors in each half
        }
        // Restoring word 20 leaves 10 errors at even positions 22..40, within what 20 check words
        // correct, while the odd half keeps 11 at 21..41.
        bytes[20] = (byte) codewords[20];
        byte[] expected = bytes.clone();
        for (int i = 22; i < 42; i += 2) {
            expected[i] = (byte) codewords[i];
        }
        CodeDecoder decoder = new CodeDecoder();
        decoder.correctErrors(bytes, 20, 84, 40, 1);
        assertArrayEquals(expected, bytes);
        try {
            // The odd half's 11 errors exceed its capacity, so the call must throw and leave the
            // array as it was.
            decoder.correctErrors(bytes, 20, 84, 40, 2);
            throw new AssertionError("11 errors in 20 check words corrected");
        } catch (DecodeException expectedFailure) {
            assertArrayEquals(expected, bytes);
        }
    }

    @Test(expected = FormatException.class)
    public void refusesUnknownMode() throws Exception {
        // Mode 6 uses the 20-check-word layout, so every block is consistent and only the mode
        // value can cause the failure.
        decode(codewords(6, "SIX"));
    }
}
