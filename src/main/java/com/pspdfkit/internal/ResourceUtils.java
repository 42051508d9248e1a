package com.pspdfkit.internal;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Localized strings; hands on to {@link LocalizedStrings}.
 */
public final class ResourceUtils {
    private ResourceUtils() {}

    public static String getString(Context context, @StringRes int resId, @Nullable View view) {
        return LocalizedStrings.getString(context, resId, view);
    }
}
