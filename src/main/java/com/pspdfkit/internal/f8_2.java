package com.pspdfkit.internal;

/**
 * Colour transforms.
 */
public final class f8_2 {
    private f8_2() {}

    /** The colour inverted, its alpha kept. */
    public static int a(int color) {
        return color ^ 0x00FFFFFF;
    }
}
