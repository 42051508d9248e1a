/*
 * Null checks that return the argument they check, so a caller can check and assign in one
 * expression.
 */
package com.pspdfkit.internal;

/**
 * Argument checks that hand the checked argument back.
 */
public final class Preconditions {
    private Preconditions() {}

    public static <T> T requireArgumentNotNull(T value, String name) {
        return requireArgumentNotNull(value, name, null);
    }

    public static <T> T requireArgumentNotNull(T value, String name, String message) {
        if (value == null) {
            // A message, when given, replaces the default text; with none, a name of "page" gives
            // "page may not be null."
            throw new NullPointerException(message != null ? message : name + " may not be null.");
        }
        return value;
    }
}
