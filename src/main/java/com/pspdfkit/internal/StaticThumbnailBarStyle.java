/*
 * Builds the static bar's style by copying the shared settings from a ScrollableThumbnailBarStyle,
 * then reading the one extra attribute, the background colour, from the same theme style.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.content.res.TypedArray;

import resources.R;

/**
 * The static thumbnail bar's style, first read from the theme's thumbnail bar style.
 */
public final class StaticThumbnailBarStyle {
    /** Background colour. */
    public int backgroundColor;
    /** Border colour. */
    public int borderColor;
    /** Thumbnail width and height, in pixels. */
    public int thumbnailWidth;
    public int thumbnailHeight;
    /** Whether each thumbnail's width follows its page's aspect ratio. */
    public boolean usePageAspectRatio;

    public StaticThumbnailBarStyle(Context context) {
        final ScrollableThumbnailBarStyle settings = new ScrollableThumbnailBarStyle(context);
        borderColor = settings.borderColor;
        thumbnailWidth = settings.thumbnailWidth;
        thumbnailHeight = settings.thumbnailHeight;
        usePageAspectRatio = settings.usePageAspectRatio;
        // A second lookup is needed, as the scrollable style has already recycled its array and
        // doesn't keep the background colour.
        final TypedArray style = ScrollableThumbnailBarStyle.obtainStyle(context);
        backgroundColor = style.getColor(R.styleable.ThumbnailBar_thumbnailBarBackgroundColor, 0);
        style.recycle();
    }
}
