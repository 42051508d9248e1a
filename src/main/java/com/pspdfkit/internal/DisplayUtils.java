/*
 * Reads the current configuration on each call. screenWidthDp is the width in the present
 * orientation, so the answer changes when the screen rotates.
 */
package com.pspdfkit.internal;

import android.content.Context;

/** Screen size queries. */
public final class DisplayUtils {
    private DisplayUtils() {}

    /** Whether the screen is at least the given width, in dp. */
    public static boolean isScreenWidthAtLeast(Context context, int widthDp) {
        return context.getResources().getConfiguration().screenWidthDp >= widthDp;
    }
}
