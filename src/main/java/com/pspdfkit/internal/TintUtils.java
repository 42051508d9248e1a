/*
 * Builds colour swatch drawables: createStateList wraps two swatches from swatch in a state list,
 * so a disabled control shows the faded one.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;

/**
 * Colour swatch icons.
 */
public final class TintUtils {
    private TintUtils() {}

    /** A disc in the colour, ringed in the icon colour; faded while disabled. */
    public static Drawable createStateList(Context context, @ColorInt int iconColor, @ColorInt int color) {
        final StateListDrawable states = new StateListDrawable();
        // The disabled entry must come first, because a state list uses the first entry that
        // matches and the empty state set below matches any state.
        states.addState(new int[]{-android.R.attr.state_enabled}, swatch(context, iconColor, color, 0x66));
        states.addState(new int[0], swatch(context, iconColor, color, 0xff));
        return states;
    }

    private static Drawable swatch(Context context, @ColorInt int iconColor, @ColorInt int color, int alpha) {
        final GradientDrawable swatch = new GradientDrawable();
        // A 24dp disc with a 2dp ring, both turned into pixels for the screen density.
        final int size = DensityUtils.dpToPx(context, 24);
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setSize(size, size);
        swatch.setColor(color);
        swatch.setStroke(DensityUtils.dpToPx(context, 2), iconColor);
        swatch.setAlpha(alpha);
        return swatch;
    }
}
