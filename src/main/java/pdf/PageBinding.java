/*
 * Two plain constants, with no data or behaviour beyond the edge.
 */
package pdf;

/**
 * The edge at which the pages of a document are bound: right-edge documents read from right to left.
 */
public enum PageBinding {
    LEFT_EDGE,
    RIGHT_EDGE
}
