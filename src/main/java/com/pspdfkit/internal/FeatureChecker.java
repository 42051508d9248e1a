/*
 * The class is not final and its methods are instance methods, so a subclass can override either
 * decision. Both methods read only the configuration passed in.
 */
package com.pspdfkit.internal;

import annotations2.AnnotationType;
import annotationtools.AnnotationTool;
import galvatec.Configuration;

/** Which annotation types and tools a configuration allows. */
public class FeatureChecker {

    /** A type is enabled unless the configuration names editable types and leaves it out. */
    public boolean isAnnotationTypeEnabled(Configuration configuration, AnnotationType type) {
        return configuration.getBookmarkItems().isEmpty() || configuration.getBookmarkItems().contains(type);
    }

    public boolean isAnnotationToolEnabled(Configuration configuration, AnnotationTool tool) {
        // A tool counts as enabled only when the collection contains it, so an empty collection
        // disables every tool.
        return configuration.getEnabledAnnotationTypes().contains(tool);
    }
}
