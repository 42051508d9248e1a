/*
 * Gives the toolbars the hosted PdfFragment's document, configuration and undo history through
 * requirePdfFragment, and also hands out that fragment itself. The annotation configuration
 * registry is the only state this class keeps; every other getter reads through to the hosted
 * fragment on each call.
 */
package com.pspdfkit.ui;

import androidx.annotation.Nullable;

import com.pspdfkit.internal.AnnotationConfigurationRegistry;

import document.Document;
import galvatec.Configuration;
import undo.UndoManager;

/**
 * The UI fragment as the toolbars see it: the document and configuration of the {@link PdfFragment} it hosts.
 */
public class PdfUiFragment extends BasePdfUiFragment {
    /**
     * Created with this fragment and kept for its whole life. It is not taken from the hosted
     * fragment, so it is the same object on every call.
     */
    private final AnnotationConfigurationRegistry annotationConfiguration = new AnnotationConfigurationRegistry();

    /** The document, once it is loaded. */
    @Nullable
    public Document getDocument() {
        return requirePdfFragment().getDocument();
    }

    public Configuration getConfiguration() {
        return requirePdfFragment().getConfiguration();
    }

    /** The hosted fragment, which holds the document's undo history, annotation modes and clipboard. */
    public PdfFragment getInternal() {
        // Returns the same object as requirePdfFragment. Callers reach undo, annotation modes and
        // the clipboard through it.
        return requirePdfFragment();
    }

    /** The document's undo history, once it is loaded. */
    @Nullable
    public UndoManager getUndoManager() {
        return requirePdfFragment().getUndoManager();
    }

    public AnnotationConfigurationRegistry getAnnotationConfiguration() {
        return annotationConfiguration;
    }
}
