/*
 * Collects dark modules into a fixed-size ZXing bit matrix, which the codeword reader then parses.
 */
package decodedata;

import com.google.zxing.common.BitMatrix;

/**
 * The modules of a barcode symbol, set by x, y (dark = set).
 */
public final class DecodedDataBuilder {
    private final BitMatrix bits;

    public DecodedDataBuilder(int width, int height) {
        bits = new BitMatrix(width, height);
    }

    public void set(int x, int y) {
        // x is the column and y the row.
        bits.set(x, y);
    }

    public BitMatrix getBits() {
        return bits;
    }
}
