/*
 * Immutable pairing of a widget annotation with the id of one of its appearance resources, both
 * set once in the constructor.
 */
package com.pspdfkit.internal;

import annotations2.WidgetAnnotation;

/**
 * The appearance resource of a widget annotation, named by its resource id.
 */
public final class WidgetAppearanceResource {
    public final WidgetAnnotation annotation;
    public final String resourceId;

    public WidgetAppearanceResource(WidgetAnnotation annotation, String resourceId) {
        this.annotation = annotation;
        this.resourceId = resourceId;
    }
}
