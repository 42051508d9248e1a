package com.pspdfkit.ui;

import androidx.annotation.Nullable;

import document.Document;
import galvatec.Configuration;

/**
 * The UI fragment as the toolbars see it: the document and configuration of the {@link PdfFragment} it hosts.
 */
public class PdfUiFragment extends o4_2 {
    /** The document, once it is loaded. */
    @Nullable
    public Document getDocument() {
        return requirePdfFragment().getDocument();
    }

    public Configuration getConfiguration() {
        return requirePdfFragment().getConfiguration();
    }
}
