/*
 * Wraps a possibly null value in a holder that is itself never null; the field is final, so a
 * holder never changes.
 */
package com.pspdfkit.internal;

import androidx.annotation.Nullable;

/**
 * Holds a value that may be null, for streams that take no null.
 */
public final class NullableValue<T> {
    @Nullable public final T value;

    public NullableValue(@Nullable T value) {
        this.value = value;
    }
}
