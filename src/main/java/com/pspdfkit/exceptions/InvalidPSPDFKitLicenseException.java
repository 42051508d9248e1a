/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.pspdfkit.exceptions;

/**
 * Thrown when a feature is used that the licence does not cover.
 */
public class InvalidPSPDFKitLicenseException extends RuntimeException {
    public InvalidPSPDFKitLicenseException(String message) {
        super(message);
    }
}
