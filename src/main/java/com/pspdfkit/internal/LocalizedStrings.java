/*
 * Looks strings up in the context's resources, formatting them only when arguments are passed.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.view.View;

/**
 * Localized strings. The view the string is meant for is not needed for the lookup.
 */
public final class LocalizedStrings {
    private LocalizedStrings() {}

    public static String getString(Context context, int resId) {
        // The null fills the view parameter and leaves the format arguments empty, so the plain
        // lookup is used.
        return getString(context, resId, null);
    }

    public static String getString(Context context, int resId, View view, Object... formatArgs) {
        return formatArgs.length == 0 ? context.getString(resId) : context.getString(resId, formatArgs);
    }
}
