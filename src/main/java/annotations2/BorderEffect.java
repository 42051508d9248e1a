package annotations2;

/**
 * Specifies possible border effect types for the annotation.
 */
public enum BorderEffect {
    NO_EFFECT,
    /**
     * CLOUDY draws the border as a chain of arcs instead of straight edges.
     */
    CLOUDY,
}
