/*
 * Keeps one process-wide registry in a static map, so every caller shares the same signers and
 * sees them in the order they were first added.
 */
package app.signature;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import signers.Signer;

/**
 * The signers the app offers, by identifier. Signing dialogs look their signer up here, so a signer
 * must be added before it is used.
 */
public final class SignatureManager {
    private static final Map<String, Signer> signers = new LinkedHashMap<>();

    private SignatureManager() {}

    /** Registers the signer under the identifier, replacing one registered there before. */
    public static void addSigner(String identifier, Signer signer) {
        signers.put(identifier, signer);
    }

    /** The registered signers by identifier; read-only. */
    public static Map<String, Signer> getSigners() {
        // The map is wrapped, not copied, so the result also shows signers added later. Writing
        // through it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(signers);
    }
}
