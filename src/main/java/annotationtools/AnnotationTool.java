package annotationtools;

/**
 * The tools of annotation creation. The declaration order is the default tool order.
 */
public enum AnnotationTool {
    NONE,
    ERASER,
    INSTANT_COMMENT_MARKER,
    INSTANT_HIGHLIGHT_COMMENT
}
