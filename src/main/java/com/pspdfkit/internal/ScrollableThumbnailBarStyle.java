/*
 * Reads the thumbnail bar's colours, sizes and aspect-ratio flag from the theme once, at
 * construction, into public fields that callers may overwrite later. obtainStyle is the shared
 * lookup that the static bar's style also uses.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.content.res.TypedArray;

import resources.R;

/**
 * The scrollable thumbnail bar's settings, first read from the theme's thumbnail bar style.
 */
public final class ScrollableThumbnailBarStyle {
    /** Border colour. */
    public int borderColor;
    /** Border colour of the selected page. */
    public int selectedBorderColor;
    /** Thumbnail width and height, in pixels. */
    public int thumbnailWidth;
    public int thumbnailHeight;
    /** Whether the width follows the pages' aspect ratio. */
    public boolean usePageAspectRatio;

    public ScrollableThumbnailBarStyle(Context context) {
        final TypedArray style = obtainStyle(context);
        // Attributes set by neither the theme nor the default style read as 0 (or false below), so
        // a zero size means none was set.
        borderColor = style.getColor(R.styleable.ThumbnailBar_thumbnailBarBorderColor, 0);
        selectedBorderColor = style.getColor(R.styleable.ThumbnailBar_thumbnailBarSelectedBorderColor, 0);
        thumbnailWidth = style.getDimensionPixelSize(R.styleable.ThumbnailBar_thumbnailBarThumbnailWidth, 0);
        thumbnailHeight = style.getDimensionPixelSize(R.styleable.ThumbnailBar_thumbnailBarThumbnailHeight, 0);
        usePageAspectRatio = style.getBoolean(R.styleable.ThumbnailBar_thumbnailBarUsePageAspectRatio, false);
        // The array goes back to the pool here and must not be read after this line.
        style.recycle();
    }

    /** The thumbnail bar style of the theme, or the default one. The caller recycles it. */
    static TypedArray obtainStyle(Context context) {
        // No attribute set is passed, so values come only from the style named by the theme's
        // thumbnailBarStyle attribute, or from the ThumbnailBar style when the theme sets none.
        return context.getTheme().obtainStyledAttributes(null, R.styleable.ThumbnailBar, R.attr.thumbnailBarStyle, R.style.ThumbnailBar);
    }
}
