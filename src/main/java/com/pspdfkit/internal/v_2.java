package com.pspdfkit.internal;

/**
 * String building helper.
 */
public final class v_2 {
    private v_2() {}

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
