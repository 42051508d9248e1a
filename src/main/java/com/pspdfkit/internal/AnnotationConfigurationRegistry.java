/*
 * Keeps a per-type allow-list of properties in an EnumMap guarded by this object's lock. A type
 * that was never set has no list, so it allows every property.
 */
package com.pspdfkit.internal;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import annotations2.AnnotationType;
import properties.AnnotationProperty;

/**
 * Which annotation properties a viewer lets the user edit, per annotation type: all of them, unless the app names
 * a type's properties.
 */
public final class AnnotationConfigurationRegistry {
    private final Map<AnnotationType, EnumSet<AnnotationProperty>> supported = new EnumMap<>(AnnotationType.class);

    public synchronized void setSupportedProperties(@NonNull AnnotationType type,
                                                    @NonNull EnumSet<AnnotationProperty> properties) {
        // The set is stored as a copy, so later changes to the caller's set do not leak in. An
        // empty set is kept as it is and then allows no property.
        supported.put(type, EnumSet.copyOf(properties));
    }

    public synchronized boolean isAnnotationPropertySupported(@NonNull AnnotationType type,
                                                              @NonNull AnnotationProperty property) {
        final EnumSet<AnnotationProperty> properties = supported.get(type);
        // Example: after INK is set to {p}, INK with p gives true and INK with any other property
        // gives false. HIGHLIGHT, never set, gives true for every property.
        return properties == null || properties.contains(property);
    }
}
