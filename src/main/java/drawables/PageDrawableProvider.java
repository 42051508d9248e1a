package drawables;

import android.content.Context;

import com.pspdfkit.internal.InternalPdfDocument;

import java.util.List;

/**
 * Gives the drawables to draw over a page.
 */
public interface PageDrawableProvider {
    List<PageDrawable> getDrawablesForPage(Context context, InternalPdfDocument document, int pageIndex);
}
