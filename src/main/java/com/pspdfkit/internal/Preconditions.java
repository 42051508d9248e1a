package com.pspdfkit.internal;

/**
 * Argument checks that hand the checked argument back.
 */
public final class Preconditions {
    private Preconditions() {}

    public static <T> T a(T value, String name) {
        return a(value, name, null);
    }

    public static <T> T a(T value, String name, String message) {
        if (value == null) {
            throw new NullPointerException(message != null ? message : name + " may not be null.");
        }
        return value;
    }
}
