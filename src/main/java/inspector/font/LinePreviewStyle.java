/*
 * Only one constant exists, so every preview uses DEFAULT.
 */
package inspector.font;

/**
 * How a line preview is drawn.
 */
public enum LinePreviewStyle {
    DEFAULT
}
