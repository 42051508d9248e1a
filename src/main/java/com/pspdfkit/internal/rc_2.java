package com.pspdfkit.internal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Builds the intent that picks an image.
 */
public final class rc_2 {
    public static final b_2 l = new b_2();

    private rc_2() {}

    public static final class b_2 {
        b_2() {}

        /** An intent that picks an image; a chooser when a title or further intents are given. */
        public Intent a(Context context, CharSequence title, List<Intent> extraIntents) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (title == null && extraIntents.isEmpty()) {
                return pick;
            }
            return Intent.createChooser(pick, title)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Intent[0]));
        }
    }
}
