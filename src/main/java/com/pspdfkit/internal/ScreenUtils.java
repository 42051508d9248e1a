package com.pspdfkit.internal;

import android.content.Context;

/**
 * Screen measures.
 */
public final class ScreenUtils {
    private ScreenUtils() {}

    /** Whether the screen is at least the given width in dp. */
    public static boolean isWidthAtLeast(Context context, int widthDp) {
        return context.getResources().getConfiguration().screenWidthDp >= widthDp;
    }
}
