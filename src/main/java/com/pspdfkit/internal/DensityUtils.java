/*
 * Stateless, and reads the density afresh on every call.
 */
package com.pspdfkit.internal;

import android.content.Context;

import androidx.annotation.NonNull;

/** Converts density-independent pixels to pixels for the given context's display. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(@NonNull Context context, int dp) {
        // Rounds to the nearest pixel: at a density of 2.625, 10 dp is 26.25 and gives 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
