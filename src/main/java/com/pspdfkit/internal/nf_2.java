package com.pspdfkit.internal;

import fonts.FontManager;

/**
 * Reaches the shared services.
 */
public final class nf_2 {
    private static final License LICENSE = new License();
    private static FontManager fontManager;

    private nf_2() {}

    /** The licence in force. */
    public static License j() {
        return LICENSE;
    }

    public static synchronized FontManager t() {
        if (fontManager == null) {
            fontManager = new FontManager();
        }
        return fontManager;
    }

    /** The licensed features. No key is issued here, so no licensed feature is granted. */
    public static final class License {
        License() {}

        /** Whether redaction is licensed: never. */
        public boolean o() {
            return false;
        }
    }
}
