package com.pspdfkit.internal;

import fonts.FontManager;

/**
 * Shared services.
 */
public final class nf_2 {
    private static FontManager fontManager;

    private nf_2() {}

    public static synchronized FontManager t() {
        if (fontManager == null) {
            fontManager = new FontManager();
        }
        return fontManager;
    }
}
