/*
 * Writes an error to the Android log with a String.format message and the throwable.
 */
package com.pspdfkit.utils;

import android.util.Log;

/**
 * Logging.
 */
public final class PdfLog {
    private PdfLog() {}

    public static void e(String tag, Throwable throwable, String message, Object... args) {
        Log.e(tag, String.format(message, args), throwable);
    }
}
