/*
 * Carries one page's selected text along with the rectangles it covers. The fields are final, but
 * the list is stored as given and not copied.
 */
package selection;

import android.graphics.RectF;

import java.util.List;

/**
 * Text selected on a page: the text and the rects it covers, in PDF coordinates.
 */
public final class TextSelection {
    public final String text;
    public final int pageIndex;
    public final List<RectF> textRects;

    public TextSelection(String text, int pageIndex, List<RectF> textRects) {
        this.text = text;
        this.pageIndex = pageIndex;
        this.textRects = textRects;
    }
}
