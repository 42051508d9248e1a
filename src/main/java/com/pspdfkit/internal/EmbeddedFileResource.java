/*
 * Pairs a file annotation with a FileIcon built once from the given resource id. getIcon returns
 * that same instance every time.
 */
package com.pspdfkit.internal;

import annotations2.FileAnnotation;
import icons.FileIcon;

/**
 * The embedded file resource of a file annotation, named by its resource id.
 */
public final class EmbeddedFileResource {
    public final FileAnnotation annotation;
    private final FileIcon icon;

    public EmbeddedFileResource(FileAnnotation annotation, String resourceId) {
        this.annotation = annotation;
        this.icon = new FileIcon(resourceId);
    }

    /** The embedded file. */
    public FileIcon getIcon() {
        return icon;
    }
}
