// Stand-in for the outside analytics service (see README: Stand-ins): events are only logged.
package com.pspdfkit.internal;

import android.util.Log;

/**
 * Usage events, written to the local log; nothing is sent anywhere.
 */
public final class AnalyticsClient {
    private static final AnalyticsClient INSTANCE = new AnalyticsClient();

    private AnalyticsClient() {}

    public static AnalyticsClient getInstance() {
        return INSTANCE;
    }

    public Event logEvent(String name) {
        return new Event(name);
    }

    /** An event and its parameters, logged by {@link #send()}. */
    public static final class Event {
        private final StringBuilder text;

        Event(String name) {
            text = new StringBuilder(name);
        }

        public Event addParam(String key, String value) {
            text.append(' ').append(key).append('=').append(value);
            return this;
        }

        public Event addParam(String key, int value) {
            return addParam(key, String.valueOf(value));
        }

        public void send() {
            Log.i("Analytics", text.toString());
        }
    }
}
