package com.pspdfkit.internal;

import android.content.Context;
import android.view.View;

/** Localized strings; the same lookup as {@link re_2}. */
public final class LocalizationUtils {
    private LocalizationUtils() {}

    public static String getString(Context context, int resId, View view) {
        return re_2.a(context, resId, view);
    }
}
