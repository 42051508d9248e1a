/*
 * Holds the listener that a document sharing dialog calls when it is dismissed.
 */
package dialog;

/**
 * Callbacks of a document sharing dialog.
 */
public interface DocumentSharingCallbacks {
    /**
     * Told when the dialog is dismissed.
     */
    interface DocumentSharingListener {
        void onDismiss();
    }
}
