/*
 * Orientation choices for the signature picker: automatic, portrait, landscape.
 */
package signaturepicker;

/**
 * The screen orientation of the signature picker.
 */
public enum SignaturePickerOrientation {
    AUTOMATIC,
    PORTRAIT,
    LANDSCAPE
}
