/*
 * Kinds of annotation returned by getAnnotationType; subclasses return fixed values such as
 * REDACT, SQUARE or SQUIGGLY, and AnnotationManager filters by EnumSet of these.
 */
package annotations2;

public enum AnnotationType {

    NONE,

    UNDEFINED,

    LINK,
    HIGHLIGHT,
    STRIKEOUT,
    UNDERLINE,
    SQUIGGLY,

    FREETEXT,
    INK,
    SQUARE,
    CIRCLE,
    LINE,
    NOTE,
    STAMP,

    CARET,

    RICHMEDIA,

    SCREEN,
    WIDGET,
    FILE,
    SOUND,
    POLYGON,
    POLYLINE,
    POPUP,
    WATERMARK,
    TRAPNET,
    TYPE3D,

    /**
     * Returned by RedactionAnnotation.getAnnotationType.
     */
    REDACT
}
