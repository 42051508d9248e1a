/*
 * Reads two theme attributes once into an immutable holder, so a theme change needs a new instance
 * from fromContext.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Inspector sizes and colours, read from the theme.
 */
public final class InspectorTheme {
    // Sorted by id, as obtainStyledAttributes expects.
    private static final int[] ATTRS = {android.R.attr.textColorSecondary, android.R.attr.listPreferredItemHeightSmall};
    private final int iconColor;
    private final int rowHeight;

    private InspectorTheme(int iconColor, int rowHeight) {
        this.iconColor = iconColor;
        this.rowHeight = rowHeight;
    }

    public static InspectorTheme fromContext(Context context) {
        // This is the fallback row height, 48 dp in pixels, used when the theme lacks the
        // attribute. At a density of 2.625, 48 dp is 126 px.
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        try {
            // Indices 0 and 1 follow the order of ATTRS. A missing colour falls back to dark grey.
            return new InspectorTheme(a.getColor(0, Color.DKGRAY), a.getDimensionPixelSize(1, defaultHeight));
        } finally {
            // Recycling in finally returns the TypedArray even if reading throws.
            a.recycle();
        }
    }

    /** Colour of icons and previews. */
    public int getIconColor() {
        return iconColor;
    }

    /** Minimum height of a row, in pixels. */
    public int getRowHeight() {
        return rowHeight;
    }
}
