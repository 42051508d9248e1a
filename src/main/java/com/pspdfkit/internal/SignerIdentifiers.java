/*
 * Reverse lookup from a signer object to the key it is registered under.
 */
package com.pspdfkit.internal;

import java.util.Map;

import app.signature.SignatureManager;
import signers.Signer;

/**
 * Finds a signer's identifier in the {@link SignatureManager}.
 */
public final class SignerIdentifiers {
    private SignerIdentifiers() {}

    /** The identifier the signer is registered under, or null when it is not registered. */
    public static String getSignerIdentifier(Signer signer) {
        // A linear scan by identity, not equals: an equal but distinct signer isn't found, and an
        // object under several keys yields the first key the map's iteration meets.
        for (Map.Entry<String, Signer> entry : SignatureManager.getSigners().entrySet()) {
            if (entry.getValue() == signer) {
                return entry.getKey();
            }
        }
        return null;
    }
}
