/*
 * Gives out one shared factory whose intent asks for any openable image content.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Builds the intent that picks an image.
 */
public final class IntentFactories {
    public static final ImagePickerIntentFactory IMAGE_PICKER = new ImagePickerIntentFactory();

    private IntentFactories() {}

    public static final class ImagePickerIntentFactory {
        ImagePickerIntentFactory() {}

        /** An intent that picks an image; a chooser when a title or further intents are given. */
        public Intent create(Context context, CharSequence title, List<Intent> extraIntents) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            // A plain pick intent is returned only when there is no title and no extra intent.
            // Otherwise, for example with a null title and one extra intent, a chooser wraps the
            // pick and lists the extras as an array.
            if (title == null && extraIntents.isEmpty()) {
                return pick;
            }
            return Intent.createChooser(pick, title)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Intent[0]));
        }
    }
}
