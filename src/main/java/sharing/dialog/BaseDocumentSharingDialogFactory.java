package sharing.dialog;

/**
 * Factory that creates a {@link BaseDocumentSharingDialog}.
 */
public interface BaseDocumentSharingDialogFactory {
    /**
     * The returned dialog exposes its listener and configuration as public fields.
     */
    BaseDocumentSharingDialog createBaseDialog();
}
