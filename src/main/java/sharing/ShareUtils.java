/*
 * Opens the system chooser for sending a piece of plain text.
 */
package sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Sharing through the system's share sheet.
 */
public final class ShareUtils {
    private ShareUtils() {}

    public static void shareText(Context context, String text) {
        final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        final Intent chooser = Intent.createChooser(send, null);
        // A chooser started from a context that is not an Activity must run in a new task. Without
        // FLAG_ACTIVITY_NEW_TASK, startActivity would throw.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
