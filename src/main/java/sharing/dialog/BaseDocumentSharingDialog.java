package sharing.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import fragment.BaseDialogFragment;

import dialog.BaseDocumentSharingCallbacks.DocumentSharingDialogListener;

/**
 * Base class for dialogs that keep a {@link DocumentSharingDialogConfiguration} across saved
 * instance states.
 */
public abstract class BaseDocumentSharingDialog extends BaseDialogFragment {

    private static final String BUNDLE_DIALOG_CONFIGURATION = "BUNDLE_DIALOG_CONFIGURATION";

    public DocumentSharingDialogListener listener;
    public DocumentSharingDialogConfiguration configuration;

    /**
     * Restores state from saved instance state.
     *
     * @param savedInstanceState a fragment's saved instance state
     */
    public final void restoreConfiguration(Bundle savedInstanceState) {
        // Try to fetch the dialog configuration from the saved instance state.
        DocumentSharingDialogConfiguration savedConfiguration =
                savedInstanceState.getParcelable(BUNDLE_DIALOG_CONFIGURATION);

        // We shouldn't come here with null, but if we do,
        // just fall back to the default configuration.
        this.configuration = savedConfiguration != null ? savedConfiguration :
                new DocumentSharingDialogConfiguration.DocumentSharingDialogConfigurationBuilder(getContext()).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restoreConfiguration(savedInstanceState);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return DocumentSharingDialog.createDialog(getContext(), configuration);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BUNDLE_DIALOG_CONFIGURATION, configuration);
    }
}
