/*
 * A pass-through: both colours go unchanged, in the same order, to TintUtils.createStateList.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

/** The inspector item's icon: the colour swatch of {@link TintUtils}. */
public final class InspectorIconFactory {
    private InspectorIconFactory() {}

    public static Drawable create(Context context, @ColorInt int iconColor, @ColorInt int color) {
        return TintUtils.createStateList(context, iconColor, color);
    }
}
