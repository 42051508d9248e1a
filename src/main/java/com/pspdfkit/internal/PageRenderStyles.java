/*
 * Derives the style from the configuration alone: the paper is always white, and colours are
 * inverted only in night display mode.
 */
package com.pspdfkit.internal;

import android.graphics.Color;

import document.Document;
import galvatec.Configuration;
import theme.ThemeMode;

/**
 * How a document's pages are rendered under a configuration.
 */
public final class PageRenderStyles {
    private PageRenderStyles() {}

    /** White paper; its colours inverted in the night theme. */
    public static PageRenderStyle create(Configuration configuration, Document document) {
        return new PageRenderStyle(Color.WHITE, configuration.getDisplayMode() == ThemeMode.NIGHT);
    }
}
