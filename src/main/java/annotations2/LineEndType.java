package annotations2;

/**
 * The type of a line end.
 */
public enum LineEndType {
    /**
     * ordinal() values follow this declaration order.
     */
    NONE,
    SQUARE,
    CIRCLE,
    DIAMOND,
    OPEN_ARROW,
    CLOSED_ARROW,
    BUTT,
    REVERSE_OPEN_ARROW,
    REVERSE_CLOSED_ARROW,
    SLASH
}
