package com.pspdfkit.internal;

import android.content.Context;
import android.view.View;

/** Localized strings; the same lookup as {@link LocalizedStrings}. */
public final class LocalizationUtils {
    private LocalizationUtils() {}

    public static String getString(Context context, int resId, View view) {
        return LocalizedStrings.getString(context, resId, view);
    }
}
