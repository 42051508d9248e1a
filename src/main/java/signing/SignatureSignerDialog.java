package signing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.internal.AnnotationReference;
import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.internal.PasswordView;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.RxUtils;
import com.pspdfkit.internal.SignerIdentifiers;
import com.pspdfkit.internal.TempFiles;

import annotations2.WidgetAnnotation;

import app.resources.ResourceIdTable;

import app.signature.BiometricSignatureData;
import app.signature.SignatureAppearance;
import app.signature.SignatureManager;
import app.signature.SignatureMetadata;

import document.Document;

import listeners.DocumentSigningListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import signers.PasswordProtectedSigner;
import signers.Signer;
import signers.SignerOptions;

import io.reactivex.Single;
import reactive.SigningResult;

import io.reactivex.disposables.Disposable;

import forms.FormElement;
import forms.Optional;

/**
 * A {@link DialogFragment} that signs a signature form field using a {@link Signer}.
 */
public class SignatureSignerDialog extends DialogFragment {
    /**
     * Stores all options for signing.
     */
    public static class SignatureSignerOptions {
        /**
         * The first three fields are passed to Preconditions.requireArgumentNotNull with their names before being stored.
         * Biometric data, appearance and metadata may be null and are later written to the
         * dialog's arguments as they are.
         */
        public final Document document;
        public final FormElement formField;
        public final String signerIdentifier;
        public final BiometricSignatureData biometricData;
        public final SignatureAppearance appearance;
        public final SignatureMetadata metadata;
        public final boolean saveDocumentBeforeSigning;

        public SignatureSignerOptions(
                @NonNull Document document,
                @NonNull FormElement formField,
                @NonNull String signerIdentifier,
                @Nullable BiometricSignatureData biometricData,
                @Nullable SignatureAppearance appearance,
                @Nullable SignatureMetadata metadata,
                boolean saveDocumentBeforeSigning) {
            Preconditions.requireArgumentNotNull(document, "document");
            Preconditions.requireArgumentNotNull(formField, "formField");
            Preconditions.requireArgumentNotNull(signerIdentifier, "signerIdentifier");

            this.document = document;
            this.formField = formField;
            this.signerIdentifier = signerIdentifier;
            this.biometricData = biometricData;
            this.appearance = appearance;
            this.metadata = metadata;
            this.saveDocumentBeforeSigning = saveDocumentBeforeSigning;
        }

        /**
         * Can be used to create instances of {@link SignatureSignerOptions}.
         */
        public static class SignatureSignerOptionsBuilder {
            public final Document document;
            public final FormElement formField;
            public final String signerIdentifier;
            public BiometricSignatureData biometricData;
            public SignatureAppearance appearance;
            public SignatureMetadata metadata;
            /**
             * Defaults to true, so a modified document is saved before signing unless the caller
             * opts out.
             */
            public boolean saveDocumentBeforeSigning = true;

            /**
             * Creates a new builder instance with the provided <code>document</code>,
             * <code>formField</code> and <code>signer</code>.
             *
             * @param document - The {@link Document} the signature should be applied to.
             * @param formField - The signature form field to which the signature should be applied.
             * @param signer The signer that should be used to sign the {@link Document}.
             */
            public SignatureSignerOptionsBuilder(@NonNull Document document, @NonNull FormElement formField, @NonNull Signer signer) {
                Preconditions.requireArgumentNotNull(document, "document");
                Preconditions.requireArgumentNotNull(formField, "formField");
                Preconditions.requireArgumentNotNull(signer, "signer");

                // Only the identifier is kept, not the signer instance, because the dialog looks
                // the signer up again in SignatureManager.getSigners() in onCreate. The message
                // states that the signer must be registered there.
                String signerIdentifier = Preconditions.requireArgumentNotNull(SignerIdentifiers.getSignerIdentifier(signer), "signerIdentifier",
                        "The provided signer must be registered with the SignatureManager using SignatureManager#addSigner().");

                this.document = document;
                this.formField = formField;
                this.signerIdentifier = signerIdentifier;
            }

            /**
             * By providing a value for <code>biometricData</code>, the signer can be instructed to
             * produce a biometric signature.
             *
             * @param biometricData - Contains data and metadata required for producing a
             *                      biometric signature.
             * @return The builder instance.
             */
            public SignatureSignerOptionsBuilder setBiometricData(@NonNull BiometricSignatureData biometricData) {
                this.biometricData = biometricData;
                return this;
            }

            @NonNull
            public SignatureSignerOptions build() {
                // Arguments follow the constructor's parameter order.
                return new SignatureSignerOptions(
                        document,
                        formField,
                        signerIdentifier,
                        biometricData,
                        appearance,
                        metadata,
                        saveDocumentBeforeSigning
                );
            }

            /**
             * Whether to save the document before signing.
             *
             * @param saveDocumentBeforeSigning whether to save the document before signing.
             * @return The builder instance.
             */
            public SignatureSignerOptionsBuilder setSaveDocumentBeforeSigning(boolean saveDocumentBeforeSigning) {
                this.saveDocumentBeforeSigning = saveDocumentBeforeSigning;
                return this;
            }

            /**
             * Sets the appearance of the signature.
             *
             * @param appearance {@link SignatureAppearance} to be used for the signature.
             *
             * @return The builder instance.
             */
            public SignatureSignerOptionsBuilder setAppearance(SignatureAppearance appearance) {
                this.appearance = appearance;
                return this;
            }

            /**
             * Contains metadata for the signature.
             *
             * @param metadata {@link SignatureMetadata} metadata to be included in the signature.
             *
             * @return The builder instance.
             */
            public SignatureSignerOptionsBuilder setMetadata(SignatureMetadata metadata) {
                this.metadata = metadata;
                return this;
            }
        }
    }

    /** The {@link Signer} that should be used to sign the signature form field. */
    public Signer signer;

    /** {@link AnnotationReference} representing the signature form field being selected. */
    public AnnotationReference annotation;

    /** {@link Document} to apply the signature to. */
    public InternalPdfDocument document;

    /** {@link FormElement} to apply the signature to. */
    public FormElement signatureField;

    /** Contains data required for producing a biometric signature. */
    public BiometricSignatureData biometricData;

    /** Whether to save the document before signing. */
    public boolean saveBeforeSigning;

    /** Used to inform the receiver about the signature process. */
    public DocumentSigningListener documentSigningListener;

    /** Whether the dialog is currently started. */
    public boolean started = false;

    /** Disposable that keeps track of the signing process. */
    public Disposable signingDisposable = null;

    /** View used to ask the user for the signer's password. */
    @Nullable
    public PasswordView passwordView;

    /** Appearance of the signature. */
    @Nullable
    public SignatureAppearance appearance;

    /** Contains metadata for the signature. */
    @Nullable
    public SignatureMetadata metadata;

    /**
     * All state comes from the arguments bundle written by show, so the same values are rebuilt
     * after recreation. The document is not in the bundle and must be supplied again through
     * setDocument or setDocumentOn.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        annotation = Preconditions.requireArgumentNotNull(
                getArguments().getParcelable("PSPDFKit.FormField"),
                "parceledAnnotation",
                "Make sure to only start this dialog using SignatureSignerDialog#show(FragmentManager, Options, DocumentSigningListener)"
        );
        signer = SignatureManager.getSigners().get(getArguments()
                .getString(SIGNER_IDENTIFIER));
        biometricData = getArguments()
                .getParcelable(BIOMETRIC_DATA_ARGUMENT);
        appearance = getArguments().getParcelable(SIGNATURE_APPEARANCE);
        metadata = getArguments().getParcelable(SIGNATURE_METADATA);
        // An identifier no longer known to SignatureManager leaves signer null and closes the
        // dialog. dismissAllowingStateLoss is used because a plain dismiss throws once the
        // fragment's state has been saved.
        if (signer == null) {
            dismissAllowingStateLoss();
        }
        // A missing key reads as false, so the save happens only when show wrote true.
        saveBeforeSigning = getArguments().getBoolean(ARGUMENT_SAVE_DOCUMENT_BEFORE_SIGNING);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // passwordView must exist before startSigning does anything. Calls to setDocument made
        // before this point, as in show, return early, so signing actually starts in this method.
        passwordView = new PasswordView(requireContext());
        // For password-protected signers, configurePasswordHandler (called from startSigning)
        // replaces this listener with one that passes the password to the signer.
        passwordView.setListener(new PasswordView.Listener() {
            @Override
            public void onPasswordEntered(@NonNull String password) {
                // Restart signing with new password
                restartSigning(SignatureSignerDialog.this);
            }
            @Override
            public void onPasswordCanceled() {
                dismiss();
            }
        });
        // Runs before the dialog is shown. If no document has been set yet, this returns without
        // work and the next setDocument starts signing.
        startSigning();
        return new AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setTitle(ResourceIdTable.pspdf__password)
                .setView(passwordView)
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.safelyDispose(signingDisposable);
        signingDisposable = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // A dismissal before signing finished or failed stops the signing and reports a
        // cancellation; onSigningFinished and onSigningFailed clear started before they dismiss.
        if (started && documentSigningListener != null) {
            RxUtils.safelyDispose(signingDisposable);
            documentSigningListener.onSigningCancelled();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // started covers the onStart to onStop window, ends when signing finishes or fails, and is
        // read only by onDismiss.
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    /**
     * Restarts the signing process of the given dialog.
     */
    public static void restartSigning(@NonNull SignatureSignerDialog dialog) {
        dialog.startSigning();
    }

    private SigningResult signWithSigner(SignerOptions signerOptions, Boolean wasSaved) throws Exception {
        return signer.signDocument(signerOptions);
    }

    /**
     * Called on the main thread because of observeOn. The dialog is dismissed first, then the
     * listener gets a file Uri of the temporary output.
     */
    private void onSigningFinished(File signedFile) throws Exception {
        started = false;
        dismiss();
        if (documentSigningListener != null) {
            documentSigningListener.onDocumentSigned(Uri.fromFile(signedFile));
        }
    }

    /**
     * Receives errors from both the optional save and the signer.
     */
    private void onSigningFailed(Throwable e) throws Exception {
        started = false;
        dismiss();
        if (documentSigningListener != null) {
            documentSigningListener.onDocumentSigningError(e);
        }
    }

    /**
     * Start the signing process.
     */
    public final void startSigning() {
        // These are set at different times: signer in onCreate, passwordView in onCreateDialog,
        // document through setDocument. Whichever arrives last actually starts signing; earlier
        // calls do nothing.
        if (passwordView == null || document == null || signer == null) {
            return;
        }

        // The form field is resolved once and reused on restarts. blockingGet waits on the calling
        // thread.
        if (signatureField == null) {
            Optional signatureFormFieldOptional = ((WidgetAnnotation) annotation
                    .resolve(document)
                    .blockingGet())
                    .getFormElement();
            // Without a form element there is nothing to sign, so the dialog closes without
            // notifying the listener.
            if (signatureFormFieldOptional == null) {
                dismissAllowingStateLoss();
                return;
            }
            signatureField = signatureFormFieldOptional.getFormField();
        }

        try {
            // Failures before subscribing, such as no temporary file, reach the listener through
            // the catch below rather than through onSigningFailed. The dialog stays open in that
            // case.
            final String tempFilePath = TempFiles.createTempFilePath(requireContext(), "pdf");
            if (tempFilePath == null) {
                throw new IOException("Could not create temporary file for document signing.");
            }
            final File signedFile = new File(tempFilePath);
            // The signer writes into this stream through SignerOptions; the listener later
            // receives this file's Uri.
            final FileOutputStream signedFileOutputStream = new FileOutputStream(signedFile);

            // Setup signer
            configurePasswordHandler();

            // Decide whether we should save before signing.
            final Single<Boolean> saveIfModified = saveBeforeSigning
                ? document.saveIfModifiedAsync() : Single.just(Boolean.TRUE);

            // Biometric data, appearance and metadata may be null here.
            final SignerOptions signerOptions = new SignerOptions
                    .SignerOptionsBuilder(signatureField, signedFileOutputStream)
                    .setBiometricData(biometricData)
                    .setAppearance(appearance)
                    .setMetadata(metadata)
                    .build();

            // The optional save completes before signing starts, and both run on the scheduler
            // from document.getScheduler(3). Results return to the main thread because the callbacks dismiss
            // the dialog. A restart first stops the run it replaces.
            RxUtils.safelyDispose(signingDisposable);
            signingDisposable = saveIfModified
                .flatMapCompletable((Boolean wasSaved) -> signWithSigner(signerOptions, wasSaved))
                .subscribeOn(document.getScheduler(3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    () -> onSigningFinished(signedFile),
                    this::onSigningFailed
                );
        } catch (Exception e) {
            if (documentSigningListener != null) {
                documentSigningListener.onDocumentSigningError(e);
            }
        }
    }

    /**
     * A no-op for signing until onCreate and onCreateDialog have run.
     */
    public final void setDocument(InternalPdfDocument document) {
        this.document = document;
        startSigning();
    }

    /**
     * passwordView is non-null here because startSigning returns before calling this when it is
     * null.
     */
    public final void configurePasswordHandler() {
        // Setup signer
        if (signer instanceof PasswordProtectedSigner) {
            PasswordProtectedSigner passwordSigner = (PasswordProtectedSigner) signer;
            passwordSigner.setPasswordListener(new PasswordProtectedSigner.PasswordListener() {});
            passwordView.setListener(new PasswordView.Listener() {

                @Override
                public void onPasswordEntered(@NonNull String password) {
                    passwordSigner.setPassword(password);
                }

                @Override
                public void onPasswordCanceled() {
                    dismiss();
                }
            });
        }
    }

    public final void setDocumentSigningListener(DocumentSigningListener listener) {
        this.documentSigningListener = listener;
    }


    /**
     * These keys must match between show and onCreate. Changing them breaks restoring instances
     * whose arguments were saved under the old keys.
     */
    static final String SIGNER_IDENTIFIER = "PSPDFKit.SignerIdentifier";
    static final String ARGUMENT_SAVE_DOCUMENT_BEFORE_SIGNING = "PSPDFKit.SaveDocumentBeforeSigning";

    private static final String BIOMETRIC_DATA_ARGUMENT = "PSPDFKit.BiometricSignatureData";
    private static final String SIGNATURE_APPEARANCE = "PSPDFKit.SignatureAppearance";
    private static final String SIGNATURE_METADATA = "PSPDFKit.SignatureMetadata";

    /**
     * Used by show, updateDocumentSigningListener and setDocumentOn to find the single dialog
     * instance.
     */
    private static final String FRAGMENT_TAG = "com.pspdfkit.ui.dialog.SignatureSignerDialog.FRAGMENT_TAG";

    /**
     * If a dialog with FRAGMENT_TAG already exists, options and listener are ignored. After
     * recreation, use updateDocumentSigningListener and setDocumentOn to rebind.
     */
    public static void show(@NonNull FragmentManager fragmentManager, @NonNull SignatureSignerDialog.SignatureSignerOptions options, @NonNull DocumentSigningListener listener) {
        SignatureSignerDialog dialog = (SignatureSignerDialog) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (dialog == null) {
            dialog = new SignatureSignerDialog();

            Bundle arguments = new Bundle();
            // The form field travels as a parcelable AnnotationReference built from its annotation. startSigning
            // turns it back into a FormElement through annotation.resolve(document).
            arguments.putParcelable("PSPDFKit.FormField", new AnnotationReference(options.formField.getFormElement().getAnnotation()));
            arguments.putString(SIGNER_IDENTIFIER, options.signerIdentifier);
            arguments.putParcelable(BIOMETRIC_DATA_ARGUMENT, options.biometricData);
            arguments.putParcelable(SIGNATURE_APPEARANCE, options.appearance);
            arguments.putParcelable(SIGNATURE_METADATA, options.metadata);
            arguments.putBoolean(ARGUMENT_SAVE_DOCUMENT_BEFORE_SIGNING, options.saveDocumentBeforeSigning);
            dialog.setArguments(arguments);

            dialog.setDocumentSigningListener(listener);
            // Runs before show, so startSigning returns early here. The cast requires
            // options.document to be an InternalPdfDocument, otherwise ClassCastException.
            dialog.setDocument((InternalPdfDocument) options.document);
        }

        // Prevents adding the same fragment twice when an existing one is reused.
        if (!dialog.isAdded()) {
            dialog.show(fragmentManager, FRAGMENT_TAG);
        }
    }

    /**
     * Sets the signing listener on the dialog shown by the given fragment manager, if any.
     */
    public static void updateDocumentSigningListener(@NonNull FragmentManager fragmentManager, @NonNull DocumentSigningListener listener) {
        SignatureSignerDialog dialog = (SignatureSignerDialog) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (dialog != null) {
            dialog.setDocumentSigningListener(listener);
        }
    }

    /**
     * Sets the document to sign on the dialog shown by the given fragment manager, if any.
     */
    public static void setDocumentOn(@NonNull FragmentManager fragmentManager, @NonNull Document document) {
        SignatureSignerDialog dialog = (SignatureSignerDialog) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (dialog != null) {
            dialog.setDocument((InternalPdfDocument) document);
        }
    }
}
