/*
 * Two constants: DEFAULT colours or NIGHT colours for the viewer.
 */
package theme;

/**
 * The colour theme of the viewer.
 */
public enum ThemeMode {
    DEFAULT,
    NIGHT
}
