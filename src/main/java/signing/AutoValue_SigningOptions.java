/*
 * Stores four signing settings in final fields and gives them value equality, hashing, toString
 * and parcelling. The constructor rejects null enums with NullPointerException and accepts a null
 * signerName. The parcel holds the three enums by name, then an int flag, then the name when one
 * is present; CREATOR reads the fields back in that order and rebuilds the object through the
 * checking constructor.
 */
package signing;

import android.os.Parcel;

import signaturepicker.SignaturePickerOrientation;
import signatures.SignatureCertificateSelectionMode;
import signatures.SignatureSavingStrategy;

/**
 * Immutable, parcelable value implementation of {@link SigningOptions}. The three enums are never
 * null; signerName may be null.
 */
public final class AutoValue_SigningOptions extends SigningOptions {

    /**
     * createFromParcel throws IllegalArgumentException when a stored name is not a constant of its
     * enum, because valueOf does.
     */
    public static final Creator<AutoValue_SigningOptions> CREATOR = new Creator<AutoValue_SigningOptions>() {
        @Override
        public AutoValue_SigningOptions createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes.
            return new AutoValue_SigningOptions(
                    SignaturePickerOrientation.valueOf(in.readString()),
                    SignatureCertificateSelectionMode.valueOf(in.readString()),
                    SignatureSavingStrategy.valueOf(in.readString()),
                    in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_SigningOptions[] newArray(int size) {
            return new AutoValue_SigningOptions[size];
        }
    };

    private final SignaturePickerOrientation mode;
    private final SignatureCertificateSelectionMode availability;
    private final SignatureSavingStrategy saveStrategy;
    private final String signerName;

    /**
     * Package-private, so instances come only from this package or from CREATOR.
     */
    AutoValue_SigningOptions(
            SignaturePickerOrientation mode,
            SignatureCertificateSelectionMode availability,
            SignatureSavingStrategy saveStrategy,
            String signerName) {
        if (mode == null) {
            throw new NullPointerException("Null mode");
        }
        this.mode = mode;
        if (availability == null) {
            throw new NullPointerException("Null availability");
        }
        this.availability = availability;
        if (saveStrategy == null) {
            throw new NullPointerException("Null saveStrategy");
        }
        this.saveStrategy = saveStrategy;
        this.signerName = signerName;
    }

    @Override
    public SignaturePickerOrientation mode() {
        return mode;
    }

    @Override
    public SignatureCertificateSelectionMode availability() {
        return availability;
    }

    @Override
    public SignatureSavingStrategy saveStrategy() {
        return saveStrategy;
    }

    @Override
    public String signerName() {
        return signerName;
    }

    @Override
    public String toString() {
        return "SigningOptions{"
                + "mode=" + mode + ", "
                + "availability=" + availability + ", "
                + "saveStrategy=" + saveStrategy + ", "
                + "signerName=" + signerName
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any SigningOptions is compared through its accessors, so an object of another
        // implementation with the same four values compares equal.
        if (o instanceof SigningOptions) {
            SigningOptions that = (SigningOptions) o;
            // The enums are never null here, so equals can be called on them directly, while
            // signerName needs the null branch.
            return this.mode.equals(that.mode())
                    && this.availability.equals(that.availability())
                    && this.saveStrategy.equals(that.saveStrategy())
                    && (signerName == null ? that.signerName() == null : signerName.equals(that.signerName()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003, then XORs in a field's hash, and a null signerName adds
        // 0. Int overflow wraps. Enum hash codes come from Object.hashCode, so this value can
        // differ between processes even though equals does not.
        int h = 1;
        h *= 1000003;
        h ^= mode.hashCode();
        h *= 1000003;
        h ^= availability.hashCode();
        h *= 1000003;
        h ^= saveStrategy.hashCode();
        h *= 1000003;
        h ^= (signerName == null) ? 0 : signerName.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode.name());
        dest.writeString(availability.name());
        dest.writeString(saveStrategy.name());
        // Flag 1 marks a null signer name, 0 a present one followed by the string.
        if (signerName == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(signerName);
        }
    }
}
