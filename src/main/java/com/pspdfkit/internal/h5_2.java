package com.pspdfkit.internal;

import android.graphics.Color;

import document.Document;
import galvatec.Configuration;
import theme.ThemeMode;

/**
 * How a document's pages are rendered under a configuration.
 */
public final class h5_2 {
    private h5_2() {}

    /** White paper; its colours inverted in the night theme. */
    public static yi.b_2 c(Configuration configuration, Document document) {
        return new yi.b_2(Color.WHITE, configuration.getDisplayMode() == ThemeMode.NIGHT);
    }
}
