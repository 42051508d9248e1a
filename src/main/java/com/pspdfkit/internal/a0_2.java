package com.pspdfkit.internal;

import annotations2.WidgetAnnotation;

/**
 * The appearance resource of a widget annotation, named by its resource id.
 */
public final class a0_2 {
    public final WidgetAnnotation annotation;
    public final String resourceId;

    public a0_2(WidgetAnnotation annotation, String resourceId) {
        this.annotation = annotation;
        this.resourceId = resourceId;
    }
}
