package com.pspdfkit.internal;

import android.content.Context;
import android.view.View;

/**
 * Localized strings. The view the string is meant for is not needed for the lookup.
 */
public final class re_2 {
    private re_2() {}

    public static String a(Context context, int resId) {
        return a(context, resId, null);
    }

    public static String a(Context context, int resId, View view, Object... formatArgs) {
        return formatArgs.length == 0 ? context.getString(resId) : context.getString(resId, formatArgs);
    }
}
