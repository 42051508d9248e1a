/*
 * Bundles the inputs of one signing into an object whose fields are final, built with
 * SignerOptionsBuilder. The builder's constructor takes the form field and destination stream;
 * biometric data, appearance and metadata stay null unless their setters are called. The
 * SignerOptions constructor is package-private, so outside code gets instances only through build,
 * which copies the builder's values at that moment.
 */
package signers;

import app.signature.BiometricSignatureData;
import app.signature.SignatureAppearance;
import app.signature.SignatureMetadata;

import forms.FormElement;

import java.io.OutputStream;

/**
 * What a {@link Signer} needs to sign: the signature form field, where the signed document goes,
 * and the optional biometric data, appearance and metadata.
 */
public final class SignerOptions {
    public final FormElement signatureFormField;
    public final OutputStream destination;
    public final BiometricSignatureData biometricData;
    public final SignatureAppearance appearance;
    public final SignatureMetadata metadata;

    SignerOptions(SignerOptionsBuilder builder) {
        this.signatureFormField = builder.signatureFormField;
        this.destination = builder.destination;
        this.biometricData = builder.biometricData;
        this.appearance = builder.appearance;
        this.metadata = builder.metadata;
    }

    /**
     * A builder can be reused. Each build takes the values set so far, and later setter calls do
     * not affect options already built.
     */
    public static class SignerOptionsBuilder {
        private final FormElement signatureFormField;
        private final OutputStream destination;
        private BiometricSignatureData biometricData;
        private SignatureAppearance appearance;
        private SignatureMetadata metadata;

        /**
         * Neither argument is checked for null here.
         */
        public SignerOptionsBuilder(FormElement signatureFormField, OutputStream destination) {
            this.signatureFormField = signatureFormField;
            this.destination = destination;
        }

        public SignerOptionsBuilder setBiometricData(BiometricSignatureData biometricData) {
            this.biometricData = biometricData;
            return this;
        }

        public SignerOptionsBuilder setAppearance(SignatureAppearance appearance) {
            this.appearance = appearance;
            return this;
        }

        public SignerOptionsBuilder setMetadata(SignatureMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public SignerOptions build() {
            return new SignerOptions(this);
        }
    }
}
