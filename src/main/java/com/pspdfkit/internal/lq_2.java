package com.pspdfkit.internal;

import android.view.View;

import androidx.core.view.OneShotPreDrawListener;

/**
 * Runs an action once, before the view is next drawn.
 */
public final class lq_2 {
    private lq_2() {}

    public static void a(View view, Runnable action) {
        OneShotPreDrawListener.add(view, action);
    }
}
