/*
 * Carries the two render settings as final fields, set once in the constructor.
 */
package com.pspdfkit.internal;

/**
 * How pages are rendered: the paper colour, and whether colours are inverted.
 */
public final class PageRenderStyle {
    public final int paperColor;
    public final boolean invertColors;

    public PageRenderStyle(int paperColor, boolean invertColors) {
        this.paperColor = paperColor;
        this.invertColors = invertColors;
    }
}
