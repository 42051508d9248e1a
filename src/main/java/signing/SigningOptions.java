package signing;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import signatures.SignatureSavingStrategy;
import signatures.SignatureCertificateSelectionMode;

import com.google.auto.value.AutoValue;

import signaturepicker.SignaturePickerOrientation;

/**
 * Configuration for signing.
 */
@AutoValue
public abstract class SigningOptions implements Parcelable {
    /**
     * AutoValue generates AutoValue_SigningOptions from these accessors. Its constructor takes
     * them in this declaration order, which build() must follow.
     */
    public abstract SignaturePickerOrientation mode();
    public abstract SignatureCertificateSelectionMode availability();
    public abstract SignatureSavingStrategy saveStrategy();
    @Nullable
    public abstract String signerName();

    /**
     * Can be used to create instances of {@link SigningOptions}.
     */
    @SuppressWarnings("unused")
    public static final class SigningOptionsBuilder {
        public SignaturePickerOrientation mode;
        public SignatureCertificateSelectionMode availability;
        public SignatureSavingStrategy saveStrategy;
        public String signerName;

        /**
         * Defaults apply when a setter is never called. Builder fields are public, so they can
         * also be assigned directly without a setter.
         */
        public SigningOptionsBuilder() {
            this.mode = SignaturePickerOrientation.AUTOMATIC;
            this.availability = SignatureCertificateSelectionMode.IF_AVAILABLE;
            this.saveStrategy = SignatureSavingStrategy.SAVE_IF_SELECTED;
            this.signerName = null;
        }

        public SigningOptions.SigningOptionsBuilder setMode(SignaturePickerOrientation mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Sets the strategy for storing the newly added signature.
         * Defaults to {@link SignatureSavingStrategy#SAVE_IF_SELECTED}.
         *
         * @param saveStrategy A signature saving strategy.
         * @return The builder instance.
         */
        public SigningOptions.SigningOptionsBuilder setSaveStrategy(SignatureSavingStrategy saveStrategy) {
            this.saveStrategy = saveStrategy;
            return this;
        }

        /**
         * Can be used to set whether a certificate is required for this signature or not.
         *
         * @param availability Certificate availability requirement, for details please see
         *                     {@link SignatureCertificateSelectionMode}.
         * @return The builder instance.
         */
        public SigningOptions.SigningOptionsBuilder setAvailability(
                SignatureCertificateSelectionMode availability) {
            this.availability = availability;
            return this;
        }

        /**
         * Can be used to set the initial signer (name).
         * The default is set to <code>null</code> if not provided.
         *
         * @param signerName The name of the signer.
         * @return The builder instance.
         */
        public SigningOptions.SigningOptionsBuilder setSignerName(String signerName) {
            this.signerName = signerName;
            return this;
        }

        /**
         * Create an immutable {@link SigningOptions} object with the current builder settings.
         *
         * @return A new instance of {@link SigningOptions}.
         */
        public SigningOptions build() {
            // Arguments must stay in accessor declaration order. Swapping two of them would
            // compile only if their types matched, and then would silently mix up values.
            return new AutoValue_SigningOptions(this.mode, this.availability, this.saveStrategy, this.signerName);
        }
    }
}
