/*
 * Decides the two-page layout from the page count, the configured mode and the current screen
 * orientation, all read afresh on each call.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.content.res.Configuration;

import document.Document;
import pagelayout.LayoutMode;

/**
 * Whether pages are shown two by two.
 */
public final class DualPageMode {
    private DualPageMode() {}

    /** With more than one page: always in DOUBLE layout mode, in AUTO on a landscape screen. */
    public static boolean isEnabled(Context context, Document document, galvatec.Configuration configuration) {
        final LayoutMode mode = configuration.getZoomMode();
        final boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // && binds tighter than ||, so orientation matters only in AUTO mode. A two-page document
        // in DOUBLE mode shows pages in pairs in portrait too, and a one-page document never does.
        return document.getPageCount() > 1 && (mode == LayoutMode.DOUBLE || mode == LayoutMode.AUTO && landscape);
    }
}
