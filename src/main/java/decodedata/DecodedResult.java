/*
 * An immutable pair of decoded text and mode, as BitStreamDecoder builds it; the mode is passed
 * through unchanged.
 */
package decodedata;

/**
 * The text decoded from a barcode symbol and the symbol's mode.
 */
public final class DecodedResult {
    private final String text;
    private final int mode;

    public DecodedResult(String text, int mode) {
        this.text = text;
        this.mode = mode;
    }

    public String getText() {
        return text;
    }

    public int getMode() {
        return mode;
    }
}
