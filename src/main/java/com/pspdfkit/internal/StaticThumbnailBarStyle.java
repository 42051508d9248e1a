package com.pspdfkit.internal;

import android.content.Context;
import android.content.res.TypedArray;

import resources.R;

/**
 * The static thumbnail bar's style, first read from the theme's thumbnail bar style.
 */
public final class StaticThumbnailBarStyle {
    /** Background colour. */
    public int a;
    /** Border colour. */
    public int b;
    /** Thumbnail width and height, in pixels. */
    public int c;
    public int d;
    /** Whether each thumbnail's width follows its page's aspect ratio. */
    public boolean e;

    public StaticThumbnailBarStyle(Context context) {
        final ScrollableThumbnailBarStyle settings = new ScrollableThumbnailBarStyle(context);
        b = settings.a;
        c = settings.c;
        d = settings.d;
        e = settings.e;
        final TypedArray style = ScrollableThumbnailBarStyle.obtainStyle(context);
        a = style.getColor(R.styleable.ThumbnailBar_thumbnailBarBackgroundColor, 0);
        style.recycle();
    }
}
