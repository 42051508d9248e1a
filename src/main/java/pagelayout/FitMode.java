/*
 * Two fitting choices, as plain constants with no extra data.
 */
package pagelayout;

/**
 * How a page is fitted into the viewer.
 */
public enum FitMode {
    FIT_TO_SCREEN,
    FIT_TO_WIDTH
}
