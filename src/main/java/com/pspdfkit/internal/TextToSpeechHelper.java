/*
 * Keeps one app-wide speech engine in static fields. speak and the engine's init callback both end
 * in speakPending, which reads the pending text once the engine reports ready.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Reads text aloud. The engine is started on first use; text given before it is ready is read once it is.
 */
public final class TextToSpeechHelper {
    private static TextToSpeech textToSpeech;
    private static boolean ready;
    private static String pending;

    private TextToSpeechHelper() {}

    public static void speak(Context context, String text) {
        // Only the latest text is kept, so calls made before the engine is ready replace one
        // another.
        pending = text;
        if (textToSpeech == null) {
            // The application context keeps the static engine from holding on to a shorter-lived
            // context.
            textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
                // If init fails, ready stays false and nothing is ever read.
                ready = status == TextToSpeech.SUCCESS;
                speakPending();
            });
        } else {
            speakPending();
        }
    }

    /** Stops reading. */
    public static void stop() {
        pending = null;
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    private static void speakPending() {
        if (ready && pending != null) {
            // QUEUE_FLUSH cuts off whatever is being read at the time.
            textToSpeech.speak(pending, TextToSpeech.QUEUE_FLUSH, null, "selection");
            pending = null;
        }
    }
}
