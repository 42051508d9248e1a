/*
 * Holds two int constants assigned once during static class initialization.
 */
package app.resources;

public final class ShareActionController {
    public static final int resIdExtraA;
    public static final int resIdExtraB;

    static {
        resIdExtraA = 2132148224;
        // Exactly one above resIdExtraA.
        resIdExtraB = 2132148225;
    }
}
