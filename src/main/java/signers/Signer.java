package signers;

import reactive.SigningResult;

/**
 * Signs a document's signature form field. The app hands its signers in through
 * {@code SignatureManager.addSigner}.
 */
public interface Signer {
    /**
     * Writes the signed document into the options' destination stream and closes it; the result
     * completes when that is done.
     */
    SigningResult signDocument(SignerOptions options) throws Exception;
}
