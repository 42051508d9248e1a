/*
 * A pass-through for values about to be stored; it returns its input as is.
 */
package com.pspdfkit.internal;

/**
 * Checks values before they are stored.
 */
public final class ValueChecks {
    private ValueChecks() {}

    /** The value as it is stored: unchanged (it serves both colours and rotations). */
    public static int checkStoredValue(int value) {
        return value;
    }
}
