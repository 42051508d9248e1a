/*
 * Whether the certificate picker appears if available, always, or never.
 */
package signatures;

/**
 * When the user is asked to pick a certificate for signing.
 */
public enum SignatureCertificateSelectionMode {
    IF_AVAILABLE,
    ALWAYS,
    NEVER
}
