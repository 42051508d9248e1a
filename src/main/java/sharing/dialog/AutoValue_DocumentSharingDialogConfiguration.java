/*
 * Holds the seven dialog settings as public final fields and exposes them through the getters that
 * DocumentSharingDialogConfiguration declares. The constructor is the only place the values are
 * set, so each instance is fixed once built. It checks the three string settings for null, which
 * lets equals, hashCode and toString dereference them without further checks. Subclasses pass
 * their values through this constructor. equals accepts any DocumentSharingDialogConfiguration and
 * compares through its getters rather than its fields.
 */
package sharing.dialog;

public abstract class AutoValue_DocumentSharingDialogConfiguration extends DocumentSharingDialogConfiguration {

    public final String dialogTitle;
    public final String positiveButtonText;
    public final int currentPage;
    public final int documentPages;
    public final String initialDocumentName;
    public final boolean initialPagesSpinnerAllPages;
    public final boolean savingFlow;

    public AutoValue_DocumentSharingDialogConfiguration(
            String dialogTitle,
            String positiveButtonText,
            int currentPage,
            int documentPages,
            String initialDocumentName,
            boolean initialPagesSpinnerAllPages,
            boolean savingFlow) {
        // Null checks run in declaration order, so when several strings are null the exception
        // names the first of dialogTitle, positiveButtonText and initialDocumentName; the int and
        // boolean settings accept any value, including negative page numbers.
        if (dialogTitle == null) {
            throw new NullPointerException("Null dialogTitle");
        }
        this.dialogTitle = dialogTitle;
        if (positiveButtonText == null) {
            throw new NullPointerException("Null positiveButtonText");
        }
        this.positiveButtonText = positiveButtonText;
        this.currentPage = currentPage;
        this.documentPages = documentPages;
        if (initialDocumentName == null) {
            throw new NullPointerException("Null initialDocumentName");
        }
        this.initialDocumentName = initialDocumentName;
        this.initialPagesSpinnerAllPages = initialPagesSpinnerAllPages;
        this.savingFlow = savingFlow;
    }

    @Override
    public String getDialogTitle() {
        return dialogTitle;
    }

    @Override
    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getDocumentPages() {
        return documentPages;
    }

    @Override
    public String getInitialDocumentName() {
        return initialDocumentName;
    }

    @Override
    public boolean getInitialPagesSpinnerAllPages() {
        return initialPagesSpinnerAllPages;
    }

    @Override
    public boolean getSavingFlow() {
        return savingFlow;
    }

    @Override
    public String toString() {
        return "DocumentSharingDialogConfiguration{"
                + "dialogTitle=" + dialogTitle + ", "
                + "positiveButtonText=" + positiveButtonText + ", "
                + "currentPage=" + currentPage + ", "
                + "documentPages=" + documentPages + ", "
                + "initialDocumentName=" + initialDocumentName + ", "
                + "initialPagesSpinnerAllPages=" + initialPagesSpinnerAllPages + ", "
                + "savingFlow=" + savingFlow
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The check is against the abstract type, not this class, so another implementation whose
        // getters return the same values compares equal; a null argument fails instanceof and
        // returns false.
        if (o instanceof DocumentSharingDialogConfiguration) {
            DocumentSharingDialogConfiguration that = (DocumentSharingDialogConfiguration) o;
            return ((this.dialogTitle.equals(that.getDialogTitle()))
                    && (this.positiveButtonText.equals(that.getPositiveButtonText()))
                    && (this.currentPage == that.getCurrentPage())
                    && (this.documentPages == that.getDocumentPages())
                    && (this.initialDocumentName.equals(that.getInitialDocumentName()))
                    && (this.initialPagesSpinnerAllPages == that.getInitialPagesSpinnerAllPages())
                    && (this.savingFlow == that.getSavingFlow()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 1000003 and XORs in one field, in the same
        // order equals compares them, so equal values give equal hashes; int overflow simply
        // wraps.
        int h = 1;
        h *= 1000003;
        h ^= this.dialogTitle.hashCode();
        h *= 1000003;
        h ^= this.positiveButtonText.hashCode();
        h *= 1000003;
        h ^= this.currentPage;
        h *= 1000003;
        h ^= this.documentPages;
        h *= 1000003;
        h ^= this.initialDocumentName.hashCode();
        h *= 1000003;
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // returns.
        h ^= this.initialPagesSpinnerAllPages ? 1231 : 1237;
        h *= 1000003;
        h ^= this.savingFlow ? 1231 : 1237;
        return h;
    }

}
