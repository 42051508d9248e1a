/*
 * Two plain constants, with no data or behaviour attached.
 */
package pagelayout;

/**
 * Whether the viewer scrolls one page at a time or continuously.
 */
public enum ScrollMode {
    PER_PAGE,
    CONTINUOUS
}
