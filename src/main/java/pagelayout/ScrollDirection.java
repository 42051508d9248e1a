/*
 * Two plain constants, with no data or behaviour attached.
 */
package pagelayout;

/**
 * The direction in which the viewer pages scroll.
 */
public enum ScrollDirection {
    HORIZONTAL,
    VERTICAL
}
