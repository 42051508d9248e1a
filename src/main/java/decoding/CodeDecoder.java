package decoding;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import decodedata.DecodedDataBuilder;
import decodedata.DecodedResult;
import core.DecodeException;
import reedsolomon.GaloisField;

import java.util.Map;

/**
 * <p>Encapsulates logic that can detect and correct errors in barcode content.</p>
 */
public final class CodeDecoder {

    /**
     * Created once over the 64-element GaloisField.FIELD_64 and reused by every correctErrors call.
     */
    public final ReedSolomonDecoder rsDecoder;

    public CodeDecoder() {
        rsDecoder = new ReedSolomonDecoder(GaloisField.FIELD_64);
    }

    /**
     * @param codewordBytes data and error correction codewords
     * @param startOffset position in the received bytes at which the codewords begin
     * @param numDataCodewords number of codewords that are data bytes
     * @param numECCodewords number of codewords that are error correction bytes
     * @param blockIndex 0 for all codewords, 1 for the even and 2 for the odd interleaved codewords
     * @throws DecodeException if error correction fails
     */
    public final void correctErrors(byte[] codewordBytes,
                                    int startOffset,
                                    int numDataCodewords,
                                    int numECCodewords,
                                    int blockIndex) throws DecodeException {

        int numCodewords = numDataCodewords + numECCodewords;
        // blockIndex 1 takes even positions and 2 takes odd ones, so each half holds numCodewords
        // / 2 entries. For example, 84 + 40 gives 62 codewords with 20 error correction codewords.
        int divisor = blockIndex == 0 ? 1 : 2;
        // First read into an array of ints
        int[] codewordsInts = new int[numCodewords / divisor];
        for (int i = 0; i < numCodewords; i++) {
            if (blockIndex == 0 || i % 2 == blockIndex - 1) {
                // The mask reads each codeword as 0..255 instead of a signed byte.
                codewordsInts[i / divisor] = codewordBytes[i + startOffset] & 0xFF;
            }
        }

        try {
            rsDecoder.decode(codewordsInts, numECCodewords / divisor);
        } catch (ReedSolomonException ignored) {
            // Any failure from the Reed-Solomon step is reported as DecodeException.
            throw DecodeException.getInstance();
        }
        // Copy back into array of bytes -- only need to worry about the bytes that were data
        // We don't care about errors in the error-correction codewords
        for (int i = 0; i < numDataCodewords; i++) {
            if (blockIndex == 0 || i % 2 == blockIndex - 1) {
                codewordBytes[i + startOffset] = (byte) codewordsInts[i / divisor];
            }
        }
    }

    public DecodedResult decode(DecodedDataBuilder dataBuilder, Map<DecodeHintType, ?> hints)
            throws FormatException, DecodeException {

        byte[] bytes = new BitStreamReader(dataBuilder).readBytes();

        // Error-correct the first 10 data and 10 error correction codewords
        correctErrors(bytes, 0, 10, 10, 0);
        // Read only after the first block is corrected, so the version comes from corrected data.
        int versionNumber = bytes[0] & 0x0F;

        // Error-correct the remaining codewords as two interleaved halves
        byte[] actualBytes;
        switch (versionNumber) {
            case 2:
            case 3:
            case 4:
                // Each call covers positions 20..143, so bytes must hold at least 144 entries. 94
                // is 10 plus 84 data codewords.
                correctErrors(bytes, 20, 84, 40, 1);
                correctErrors(bytes, 20, 84, 40, 2);
                actualBytes = new byte[94];
                break;
            case 5:
                correctErrors(bytes, 20, 68, 56, 1);
                correctErrors(bytes, 20, 68, 56, 2);
                // 78 is 10 plus 68 data codewords.
                actualBytes = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }

        // Drops the error correction codewords at 10..19 and after the data.
        System.arraycopy(bytes, 0, actualBytes, 0, 10);
        System.arraycopy(bytes, 20, actualBytes, 10, actualBytes.length - 10);

        return BitStreamDecoder.decode(actualBytes, versionNumber);
    }
}
