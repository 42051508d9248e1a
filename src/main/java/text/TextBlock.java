/*
 * Pairs a run of text with its bounding rect. The RectF is stored as given, so later changes to it
 * show here.
 */
package text;

import android.graphics.RectF;

/**
 * A run of text on a page, with its box in PDF coordinates (top above bottom).
 */
public final class TextBlock {
    public final String text;
    public final RectF rect;

    public TextBlock(String text, RectF rect) {
        this.text = text;
        this.rect = rect;
    }
}
