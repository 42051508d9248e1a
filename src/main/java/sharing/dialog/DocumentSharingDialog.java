package sharing.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import dialog.DocumentSharingCallbacks.DocumentSharingListener;

import fragment.BaseDialogFragment;

/**
 * Dialog that keeps a {@link DocumentSharingDialogConfiguration} across saved instance states.
 */
public class DocumentSharingDialog extends BaseDialogFragment {
    private static final String BUNDLE_DIALOG_CONFIGURATION = "BUNDLE_DIALOG_CONFIGURATION";

    public DocumentSharingListener listener;
    public DocumentSharingDialogConfiguration configuration;

    public DocumentSharingDialog() {
    }

    /**
     * Restores state from saved instance state.
     *
     * @param savedInstanceState a fragment's saved instance state
     */
    public final void restoreConfiguration(Bundle savedInstanceState) {
        // Try to fetch the dialog configuration from the saved instance state.
        DocumentSharingDialogConfiguration configuration = savedInstanceState.getParcelable(BUNDLE_DIALOG_CONFIGURATION);

        // We shouldn't come here with null, but if we do, just fall back to the default configuration.
        this.configuration = configuration != null ? configuration : new DocumentSharingDialogConfiguration.DocumentSharingDialogConfigurationBuilder(getContext()).build();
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
        return createDialog(getContext(), configuration);
    }

    /**
     * The plain dialog that shows a configuration: its title, the document's name and the positive button.
     */
    static Dialog createDialog(Context context, DocumentSharingDialogConfiguration configuration) {
        return new AlertDialog.Builder(context)
                .setTitle(configuration.getDialogTitle())
                .setMessage(configuration.getInitialDocumentName())
                .setPositiveButton(configuration.getPositiveButtonText(), null)
                .create();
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
