package ch;

/**
 * Thrown when a Reed-Solomon block can't be corrected.
 */
public final class e_2 extends Exception {
    public e_2(String message) {
        super(message);
    }
}
