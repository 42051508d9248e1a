package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** The inspector item's icon: a swatch of the current colour, ringed in the icon colour. */
public final class InspectorIconFactory {
    private InspectorIconFactory() {}

    public static Drawable create(Context context, int iconColor, int color) {
        final GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(color);
        icon.setStroke(DensityUtils.dpToPx(context, 2), iconColor);
        final int size = DensityUtils.dpToPx(context, 24);
        icon.setSize(size, size);
        return icon;
    }
}
