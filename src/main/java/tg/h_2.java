package tg;

/**
 * Thrown when barcode content doesn't conform to its format.
 */
public final class h_2 extends Exception {
    private h_2() {}

    public static h_2 a() {
        return new h_2();
    }
}
