/*
 * Only onDocumentLoaded has an empty default, so implementers must supply both page callbacks.
 */
package listeners;

import document.Document;

/**
 * Told by a {@code PdfFragment} of its document: once it is loaded, when the current page changes and when a page's
 * content (its annotations) changes. Called on the main thread.
 */
public interface DocumentListener {
    default void onDocumentLoaded(Document document) {
    }

    void onPageChanged(Document document, int pageIndex);

    void onPageUpdated(Document document, int pageIndex);
}
