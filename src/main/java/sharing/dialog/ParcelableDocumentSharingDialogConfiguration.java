/*
 * Adds Android Parcel support to the configuration value class. writeToParcel flattens the seven
 * settings, and CREATOR rebuilds an instance by reading them back in the same order and passing
 * them to the inherited constructor, which repeats its null checks on the three strings.
 */
package sharing.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable value-type implementation of {@link DocumentSharingDialogConfiguration}, that can
 * be safely parceled.
 */
public final class ParcelableDocumentSharingDialogConfiguration extends AutoValue_DocumentSharingDialogConfiguration {

    public static final Creator<ParcelableDocumentSharingDialogConfiguration> CREATOR = new Creator<ParcelableDocumentSharingDialogConfiguration>() {

        @Override
        public ParcelableDocumentSharingDialogConfiguration createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so each read must line up with the matching
            // write in writeToParcel; swapping either side shifts every later value. Booleans
            // travel as ints, and only 1 reads back as true.
            return new ParcelableDocumentSharingDialogConfiguration(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() == 1,
                    parcel.readInt() == 1
            );
        }

        @Override
        public ParcelableDocumentSharingDialogConfiguration[] newArray(int size) {
            return new ParcelableDocumentSharingDialogConfiguration[size];
        }
    };

    public ParcelableDocumentSharingDialogConfiguration(String dialogTitle, String positiveButtonText, int currentPage, int documentPages, String initialDocumentName, boolean initialPagesSpinnerAllPages, boolean savingFlow) {
        super(dialogTitle, positiveButtonText, currentPage, documentPages, initialDocumentName, initialPagesSpinnerAllPages, savingFlow);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getDialogTitle());
        parcel.writeString(getPositiveButtonText());
        parcel.writeInt(getCurrentPage());
        parcel.writeInt(getDocumentPages());
        parcel.writeString(getInitialDocumentName());
        parcel.writeInt(getInitialPagesSpinnerAllPages() ? 1 : 0);
        parcel.writeInt(getSavingFlow() ? 1 : 0);
    }
}
