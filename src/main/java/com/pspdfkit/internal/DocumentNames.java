/*
 * Works only on InternalPdfDocument: any other Document makes the cast throw ClassCastException. A
 * blank title falls back to the file name.
 */
package com.pspdfkit.internal;

import android.content.Context;

import document.Document;

/**
 * Document names.
 */
public final class DocumentNames {
    private DocumentNames() {}

    /** The name to show for a document: its title, else its file name without the extension. */
    public static String getDisplayName(Context context, Document document) {
        final InternalPdfDocument pdf = (InternalPdfDocument) document;
        if (pdf.title != null && !pdf.title.trim().isEmpty()) {
            return pdf.title.trim();
        }
        final int dot = pdf.fileName.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole: "report.v2.pdf" gives "report.v2",
        // and ".pdf" stays ".pdf".
        return dot > 0 ? pdf.fileName.substring(0, dot) : pdf.fileName;
    }
}
