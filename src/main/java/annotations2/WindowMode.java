package annotations2;

/**
 * The type of the annotation's window.
 */
public enum WindowMode {

    FLOATING,

    FULLSCREEN,

    HIDDEN,

    /**
     * MediaAnnotation.DEFAULT_WINDOW_MODE refers to this constant.
     */
    USE_ANNOTATION_RECTANGLE
}
