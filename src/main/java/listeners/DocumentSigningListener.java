/*
 * Three end states of a signing: the signed file's uri, a failure cause, or cancellation.
 */
package listeners;

import android.net.Uri;

/**
 * Told how signing a document ended.
 */
public interface DocumentSigningListener {
    /** The signed document was written to the file at the given uri. */
    void onDocumentSigned(Uri signedDocumentUri);

    void onDocumentSigningError(Throwable error);

    void onSigningCancelled();
}
