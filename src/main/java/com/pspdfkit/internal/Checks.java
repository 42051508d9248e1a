/*
 * Throws IllegalStateException with the given message when a required state does not hold.
 */
package com.pspdfkit.internal;

/** Precondition checks. */
public final class Checks {
    private Checks() {}

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
