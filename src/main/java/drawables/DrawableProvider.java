/*
 * Implementations are asked page by page, given a context and the internal document, for the
 * drawables to overlay.
 */
package drawables;

import android.content.Context;

import com.pspdfkit.internal.InternalPdfDocument;

import java.util.List;

/**
 * Gives the drawables that the viewer and the thumbnail bars draw over each page.
 */
public interface DrawableProvider {
    List<PageDrawable> getDrawablesForPage(Context context, InternalPdfDocument document, int pageIndex);
}
