package sharing.dialog;

import android.content.Context;
import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.pspdfkit.internal.DocumentNames;
import com.pspdfkit.internal.LocalizedStrings;
import com.pspdfkit.internal.Preconditions;

import app.resources.ResourceIdTable;

import sharing.action.ShareAction;

import document.Document;

/**
 * Configuration of a document sharing dialog.
 */
@AutoValue
public abstract class DocumentSharingDialogConfiguration implements Parcelable {

    /**
     * @see DocumentSharingDialogConfigurationBuilder#setDialogTitle(String)
     */
    public abstract String getDialogTitle();

    /**
     * @see DocumentSharingDialogConfigurationBuilder#setPositiveButtonText(String)
     */
    public abstract String getPositiveButtonText();

    /**
     * @see DocumentSharingDialogConfigurationBuilder#setCurrentPage(int)
     */
    public abstract int getCurrentPage();

    /**
     * @see DocumentSharingDialogConfigurationBuilder#setDocumentPages(int)
     */
    public abstract int getDocumentPages();

    /**
     * @see DocumentSharingDialogConfigurationBuilder#setInitialDocumentName(String)
     */
    public abstract String getInitialDocumentName();


    /**
     * @see DocumentSharingDialogConfigurationBuilder#setInitialPagesSpinnerAllPages(boolean)
     */
    public abstract boolean getInitialPagesSpinnerAllPages();

    /**
     * @see DocumentSharingDialogConfigurationBuilder#setSavingFlow(boolean, Context)
     */
    public abstract boolean getSavingFlow();

    /**
     * Builder used to build {@link DocumentSharingDialogConfiguration}
     */
    public static class DocumentSharingDialogConfigurationBuilder {

        /**
         * The fields are public and can be assigned without the setters' checks. A null String
         * assigned this way makes build() throw NullPointerException.
         */
        public String dialogTitle;
        public String positiveButtonText;
        public int currentPage;
        public int documentPages;
        public String initialDocumentName;
        public boolean initialPagesSpinnerAllPages;
        public boolean savingFlow;

        /**
         * The constructor calls this before it assigns savingFlow, while the field still holds
         * Java's default false. So there only the action picks the text.
         */
        public final String defaultDialogTitle(Context context, ShareAction action) {
            if (savingFlow) {
                return LocalizedStrings.getString(context, ResourceIdTable.saveButtonLabel, null);
            } else if (action == ShareAction.VIEW) {
                return LocalizedStrings.getString(context, ResourceIdTable.viewActionLabel, null);
            } else {
                return LocalizedStrings.getString(context, ResourceIdTable.defaultActionLabel, null);
            }
        }

        /**
         * This follows the same savingFlow rule as defaultDialogTitle.
         */
        public final String defaultPositiveButtonText(Context context, ShareAction action) {
            if (savingFlow) {
                return LocalizedStrings.getString(context, ResourceIdTable.saveDialogTitle, null);
            } else {
                final int resId = action == ShareAction.VIEW ? ResourceIdTable.viewActionLabel : ResourceIdTable.defaultActionLabel;
                // Outside the saving flow the label gets a trailing ellipsis (U+2026), so "Share"
                // becomes "Share…".
                return LocalizedStrings.getString(context, resId, null).concat("\u2026");
            }
        }

        /**
         * Creates a new builder instance with the basic parameters. The values of other parameters
         * can be explicitly set before calling {@link #build()}.
         *
         * @param context context used to resolve the default values
         * @param action the share action, which determines the default texts
         * @param document the document whose page count and name are used
         * @param currentPage the currently displayed page
         */
        public DocumentSharingDialogConfigurationBuilder(Context context, ShareAction action, Document document, int currentPage) {
            Preconditions.requireArgumentNotNull(context, "context");
            Preconditions.requireArgumentNotNull(action, "shareAction");

            // The remaining parameters will be updated, depending on the specified parameters.
            dialogTitle = defaultPositiveButtonText(context, action);
            positiveButtonText = defaultDialogTitle(context, action);

            // Update the current page and the number of pages for the selected document.
            this.currentPage = currentPage;
            // documentPages comes from the document itself, while currentPage is taken as given
            // with no range check against it.
            documentPages = document.getPageCount();

            initialDocumentName = DocumentNames.getDisplayName(context, document);
            // These defaults mean a non-saving flow that starts with all pages selected.
            initialPagesSpinnerAllPages = true;
            savingFlow = false;
        }

        /**
         * Creates a new builder instance with the basic parameters. The values of other parameters
         * can be explicitly set before calling {@link #build()}.
         *
         * @param context context used to resolve the default values
         */
        public DocumentSharingDialogConfigurationBuilder(Context context) {
            Preconditions.requireArgumentNotNull(context, "context");

            final int defaultTextRes = ResourceIdTable.defaultActionLabel;
            // Title and button share one label here with no ellipsis. This is the fallback the
            // dialogs use when no saved configuration exists.
            dialogTitle = LocalizedStrings.getString(context, defaultTextRes);
            positiveButtonText = LocalizedStrings.getString(context, defaultTextRes);
            currentPage = 0;
            documentPages = 0;
            initialDocumentName = "";
            initialPagesSpinnerAllPages = true;
            savingFlow = false;
        }

        /**
         * Sets the dialog's title.
         *
         * @param dialogTitle the title of the dialog
         */
        public DocumentSharingDialogConfigurationBuilder setDialogTitle(String dialogTitle) {
            Preconditions.requireArgumentNotNull(dialogTitle, "dialogTitle");
            this.dialogTitle = dialogTitle;
            return this;
        }

        /**
         * Sets the dialog's text label that will be displayed on the positive button.
         *
         * @param positiveButtonText a string that is used for the positive button's text label
         */
        public DocumentSharingDialogConfigurationBuilder setPositiveButtonText(String positiveButtonText) {
            Preconditions.requireArgumentNotNull(positiveButtonText, "positiveButtonText");
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        /**
         * Sets the document's currently viewed page.
         *
         * @param currentPage the currently displayed page in the {@code Document} object
         */
        public DocumentSharingDialogConfigurationBuilder setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        /**
         * Sets the number of pages in the specified document.
         *
         * @param pages the total number of the document pages to be shared
         */
        public DocumentSharingDialogConfigurationBuilder setDocumentPages(int pages) {
            this.documentPages = pages;
            return this;
        }

        /**
         * Sets the document's name, as it should be shown on the dialog.
         *
         * @param initialDocumentName the document's name to be shown on the dialog
         */
        public DocumentSharingDialogConfigurationBuilder setInitialDocumentName(String initialDocumentName) {
            Preconditions.requireArgumentNotNull(initialDocumentName, "initialDocumentName");
            this.initialDocumentName = initialDocumentName;
            return this;
        }

        /**
         * Sets whether all the pages of the document should be selected, when first shown in the
         * dialog. This value denotes the initial state of the pages selector's controls.
         *
         * @param initialPagesSpinnerAllPages whether all pages are selected initially
         */
        public DocumentSharingDialogConfigurationBuilder setInitialPagesSpinnerAllPages(boolean initialPagesSpinnerAllPages) {
            this.initialPagesSpinnerAllPages = initialPagesSpinnerAllPages;
            return this;
        }

        /**
         * Sets whether the dialog is used for saving a document.
         * The dialog title and positive button text are always replaced by the saving texts,
         * regardless if their values were explicitly set or not.
         * These changes are not done in {@link #build()}, so any different values for these
         * properties should be set <b>after</b> calling {@code setSavingFlow} and before
         * {@link #build()} is called.
         *
         * @param context context used to resolve the saving texts
         * @param saving  {@code true} if the dialog should be configured for saving
         */
        public DocumentSharingDialogConfigurationBuilder setSavingFlow(boolean saving, Context context) {
            Preconditions.requireArgumentNotNull(context, "context");

            // Passing false clears the flag, but the saving texts below are installed anyway. The
            // action-based defaults are not restored.
            savingFlow = saving;
            dialogTitle = LocalizedStrings.getString(context, ResourceIdTable.saveDialogTitle, null);
            positiveButtonText = LocalizedStrings.getString(context, ResourceIdTable.saveButtonLabel, null);
            return this;
        }

        /**
         * Creates a new {@link DocumentSharingDialogConfiguration} instance with the explicit
         * or default values of the previously set parameters.
         */
        public DocumentSharingDialogConfiguration build() {
            // Values are taken as they stand now. Later changes to the builder do not affect
            // configurations already built.
            return create(
                    this.dialogTitle,
                    this.positiveButtonText,
                    this.currentPage,
                    this.documentPages,
                    this.initialDocumentName,
                    this.initialPagesSpinnerAllPages,
                    this.savingFlow);
        }
    }

    /**
     * Every instance comes out as ParcelableDocumentSharingDialogConfiguration, which lets the
     * dialogs put it into a Bundle.
     */
    public static DocumentSharingDialogConfiguration create(
        String dialogTitle,
        String positiveButtonText,
        int currentPage,
        int documentPages,
        String initialDocumentName,
        boolean initialPagesSpinnerAllPages,
        boolean savingFlow
    ) {
        return createParcelable(
                dialogTitle,
                positiveButtonText,
                currentPage,
                documentPages,
                initialDocumentName,
                initialPagesSpinnerAllPages,
                savingFlow);
    }

    public static DocumentSharingDialogConfiguration createParcelable(
        String dialogTitle,
        String positiveButtonText,
        int currentPage,
        int documentPages,
        String initialDocumentName,
        boolean initialPagesSpinnerAllPages,
        boolean savingFlow
    ) {
        return new ParcelableDocumentSharingDialogConfiguration(
                dialogTitle,
                positiveButtonText,
                currentPage,
                documentPages,
                initialDocumentName,
                initialPagesSpinnerAllPages,
                savingFlow);
    }
}
