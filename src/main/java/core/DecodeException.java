/*
 * A checked exception made only through getInstance, which returns a fresh instance on each call.
 */
package core;

/**
 * Thrown when a barcode's error correction fails.
 */
public final class DecodeException extends Exception {
    private DecodeException() {}

    public static DecodeException getInstance() {
        return new DecodeException();
    }
}
