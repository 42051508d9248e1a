/*
 * Converts by enum constant name alone, so both enums must use the same names. A native name
 * without a public constant makes valueOf throw IllegalArgumentException.
 */
package com.pspdfkit.internal;

import annotations2.AnnotationType;
import com.pspdfkit.internal.jni.NativeAnnotationType;

/**
 * Maps the engine's annotation types to the public ones.
 */
public final class AnnotationTypeMapper {
    private AnnotationTypeMapper() {}

    public static AnnotationType fromNativeType(NativeAnnotationType type) {
        return AnnotationType.valueOf(type.name());
    }
}
