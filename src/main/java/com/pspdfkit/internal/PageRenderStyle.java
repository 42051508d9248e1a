package com.pspdfkit.internal;

/**
 * How pages are rendered: the paper colour, and whether colours are inverted.
 */
public final class PageRenderStyle {
    public final int a;
    public final boolean f;

    public PageRenderStyle(int paperColor, boolean invertColors) {
        this.a = paperColor;
        this.f = invertColors;
    }
}
