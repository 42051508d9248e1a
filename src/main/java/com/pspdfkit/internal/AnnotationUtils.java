/*
 * Answers two per-annotation questions for the toolbars: a set lookup by type, and the
 * annotation's own colour passed through unchanged.
 */
package com.pspdfkit.internal;

import androidx.annotation.ColorInt;

import java.util.EnumSet;

import annotations2.Annotation;
import annotations2.AnnotationType;

/**
 * Annotation facts the toolbars ask for.
 */
public final class AnnotationUtils {
    /** Markup and drawn annotations, which carry a note in their contents beside what they show. */
    private static final EnumSet<AnnotationType> NOTE_COMPATIBLE = EnumSet.of(AnnotationType.HIGHLIGHT,
            AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY, AnnotationType.INK,
            AnnotationType.SQUARE, AnnotationType.CIRCLE, AnnotationType.LINE, AnnotationType.POLYGON,
            AnnotationType.POLYLINE, AnnotationType.STAMP, AnnotationType.CARET, AnnotationType.FILE,
            AnnotationType.SOUND, AnnotationType.REDACT);

    private AnnotationUtils() {}

    /**
     * This is a constant-time EnumSet check on the type. Types left out of the set, such as NOTE
     * and FREETEXT, give false.
     */
    public static boolean isNoteCompatible(Annotation annotation) {
        return NOTE_COMPATIBLE.contains(annotation.getAnnotationType());
    }

    /** The colour the annotation is shown in. */
    @ColorInt
    public static int getColor(Annotation annotation) {
        return annotation.getColor();
    }
}
