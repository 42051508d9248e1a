/*
 * Reports whether the accessibility manager of the current process is enabled, reaching it through
 * the running application instead of a Context passed in.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Accessibility state of the running application.
 */
public final class AccessibilityUtils {
    private AccessibilityUtils() {}

    /**
     * Whether an accessibility service is on. Callers have no Context, so the running
     * application is taken from the framework; without one the answer is false.
     */
    public static boolean isAccessibilityEnabled() {
        try {
            // Calls the static ActivityThread.currentApplication through reflection, hence
            // invoke(null). A null result becomes false on the next line, and any reflection
            // failure, including InvocationTargetException, ends in the catch below.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            AccessibilityManager manager = app == null ? null : (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
            return manager != null && manager.isEnabled();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
