/*
 * Gives answers that do not depend on the configuration by probing the annotation itself.
 */
package com.pspdfkit.internal;

import annotations2.Annotation;

/**
 * What may be done with annotations whatever the viewer's configuration.
 */
public final class AnnotationPolicy {
    /** An annotation can go to the clipboard and be pasted when it can be copied. */
    public boolean canPaste(Annotation annotation) {
        // Decides by trying a copy and then discarding it. Only UnsupportedOperationException
        // means no; any other exception reaches the caller.
        try {
            annotation.copy();
            return true;
        } catch (UnsupportedOperationException e) {
            return false;
        }
    }
}
