/*
 * Sets the library's divider decoration up for vertical lists and replaces its drawable only when
 * one is given.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Dividers between the rows of a vertical list: the given drawable, or the theme's list divider
 * when it is null.
 */
public class ListDividerDecoration extends DividerItemDecoration {
    public ListDividerDecoration(Context context, Drawable divider) {
        super(context, VERTICAL);
        // Skipping setDrawable on null keeps the drawable the parent constructor loaded.
        if (divider != null) {
            setDrawable(divider);
        }
    }
}
