package com.pspdfkit.internal;

import androidx.annotation.Nullable;

/**
 * Holds a value that may be null, for streams that take no null.
 */
public final class ph_2<T> {
    @Nullable public final T a;

    public ph_2(@Nullable T value) {
        this.a = value;
    }
}
