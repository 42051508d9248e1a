/*
 * Copies plain text to the system clipboard and confirms it with a short toast.
 */
package com.pspdfkit.internal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * The system clipboard.
 */
public final class ClipboardHelper {
    private ClipboardHelper() {}

    /** Puts the text on the clipboard under the label and tells the user with the message. */
    public static void copyToClipboard(String text, String label, Context context, int message) {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        // message is a string resource id, so the int overload of makeText is used. A toast needs
        // a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
