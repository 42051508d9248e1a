package sharing.dialog;

/**
 * Factory that creates a {@link DocumentSharingDialog}.
 */
public interface DocumentSharingDialogFactory {
    /**
     * The returned dialog exposes its listener and configuration as public fields.
     */
    DocumentSharingDialog createDialog();
}
