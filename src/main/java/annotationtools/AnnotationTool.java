/*
 * Lists the annotation creation tools, starting with NONE for no tool. Reordering the constants
 * changes the default order.
 */
package annotationtools;

/**
 * The tools of annotation creation. The declaration order is the default tool order.
 */
public enum AnnotationTool {
    NONE,
    HIGHLIGHT,
    UNDERLINE,
    STRIKEOUT,
    SQUIGGLY,
    NOTE,
    FREETEXT,
    INK,
    LINE,
    SQUARE,
    CIRCLE,
    POLYGON,
    POLYLINE,
    STAMP,
    ERASER,
    INSTANT_COMMENT_MARKER,
    INSTANT_HIGHLIGHT_COMMENT
}
