package annotations2;

/**
 * Specifies a border style for the annotation.
 */
public enum BorderStyle {
    NONE,
    // Solid border.
    SOLID,
    // Dashed border.
    DASHED,
    // Beveled border.
    BEVELED,
    // Inset border.
    INSET,
    // Underline border.
    UNDERLINE,
    /**
     * UNKNOWN is a separate value from NONE, and matching code must handle each case.
     */
    UNKNOWN
}
