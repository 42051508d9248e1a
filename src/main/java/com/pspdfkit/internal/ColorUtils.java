/*
 * Pure ARGB int arithmetic.
 */
package com.pspdfkit.internal;

/**
 * Colour transforms.
 */
public final class ColorUtils {
    private ColorUtils() {}

    /** The colour inverted, its alpha kept. */
    public static int invertColor(int color) {
        // Flips only the 24 colour bits: 0x80FF0000 becomes 0x8000FFFF.
        return color ^ 0x00FFFFFF;
    }
}
