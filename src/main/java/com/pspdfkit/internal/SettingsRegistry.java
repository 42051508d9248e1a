/*
 * Holds one annotation settings object and one policy, made when the class loads; both getters
 * hand out the same instances on every call, so a change made through either is seen app-wide.
 */
package com.pspdfkit.internal;

/**
 * The annotation settings and policy that hold for the whole app.
 */
public final class SettingsRegistry {
    private static final AnnotationSettings ANNOTATION_SETTINGS = new AnnotationSettings();
    private static final AnnotationPolicy ANNOTATION_POLICY = new AnnotationPolicy();

    private SettingsRegistry() {}

    public static AnnotationSettings getAnnotationSettings() {
        return ANNOTATION_SETTINGS;
    }

    public static AnnotationPolicy getAnnotationPolicy() {
        return ANNOTATION_POLICY;
    }
}
