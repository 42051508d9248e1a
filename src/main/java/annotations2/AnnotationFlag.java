package annotations2;

/**
 * A flag that can be set on an annotation.
 */
public enum AnnotationFlag {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering changes those values.
     */
    INVISIBLE,

    /**
     * This annotation will not be shown in the interactive display of the PDF.
     */
    HIDDEN,

    /**
     * This annotation will be shown if the PDF is printed.
     */
    PRINT,

    NOZOOM,

    NOROTATE,

    NOVIEW,

    READONLY,
    /**
     * The annotation can not be deleted or annotation properties can not be changed.
     */
    LOCKED,

    TOGGLENOVIEW,

    LOCKEDCONTENTS;
}
