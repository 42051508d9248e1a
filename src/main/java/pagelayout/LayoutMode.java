/*
 * Three plain constants, with no data or behaviour attached.
 */
package pagelayout;

/**
 * How many pages the viewer shows side by side; AUTO picks by screen size.
 */
public enum LayoutMode {
    AUTO,
    SINGLE,
    DOUBLE
}
