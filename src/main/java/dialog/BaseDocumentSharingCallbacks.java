/*
 * Holds the listener interface that a base sharing dialog calls when it is dismissed.
 */
package dialog;

/**
 * Callbacks of a base document sharing dialog.
 */
public interface BaseDocumentSharingCallbacks {
    /**
     * Told when the dialog is dismissed.
     */
    interface DocumentSharingDialogListener {
        void onDismiss();
    }
}
