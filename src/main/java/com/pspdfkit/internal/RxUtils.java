/*
 * One static helper that ends an Rx subscription only when there is one still live.
 */
package com.pspdfkit.internal;

import io.reactivex.disposables.Disposable;

/**
 * Rx helpers.
 */
public final class RxUtils {
    private RxUtils() {}

    /** Disposes the disposable unless it is null or already disposed. */
    public static void safelyDispose(Disposable disposable) {
        // Null is accepted, so a subscription that was never started can be passed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
