/*
 * Turns the DocumentListener interface into a single page-index callback; page updates are
 * dropped.
 */
package documentstate

import document.Document
import listeners.DocumentListener

/** Hands the fragment's page changes to the emitter and ignores the rest. */
class DocumentListenerAdapter(private val emitter: (Int) -> Unit) : DocumentListener {
    override fun onPageChanged(document: Document, pageIndex: Int) = emitter(pageIndex)

    override fun onPageUpdated(document: Document, pageIndex: Int) {}
}
