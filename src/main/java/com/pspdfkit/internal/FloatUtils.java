/*
 * Variadic min and max, seeded from the first value, which must exist: a call with no values
 * throws ArrayIndexOutOfBoundsException.
 */
package com.pspdfkit.internal;

/**
 * Float helpers.
 */
public final class FloatUtils {
    private FloatUtils() {}

    /** The largest of the values. */
    public static float max(float... values) {
        float max = values[0];
        // Math.max passes NaN on, so max(1f, Float.NaN, 3f) gives NaN.
        for (float value : values) max = Math.max(max, value);
        return max;
    }

    /** The smallest of the values. */
    public static float min(float... values) {
        float min = values[0];
        for (float value : values) min = Math.min(min, value);
        return min;
    }
}
