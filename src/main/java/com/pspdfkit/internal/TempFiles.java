/*
 * Creates uniquely named empty files in the app cache for callers that need a path to write to.
 */
package com.pspdfkit.internal;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Temporary files.
 */
public final class TempFiles {
    private TempFiles() {}

    /** Creates a new empty file with the extension in the app's cache and returns its path, or null. */
    public static String createTempFilePath(Context context, String extension) {
        try {
            // The extension comes without its dot, and a random part between "tmp" and the
            // extension keeps the names unique; an IOException gives null instead of an exception.
            return File.createTempFile("tmp", "." + extension, context.getCacheDir()).getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
