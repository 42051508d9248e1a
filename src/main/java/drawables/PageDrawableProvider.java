package drawables;

import android.content.Context;

import com.pspdfkit.internal.InternalPdfDocument;
import drawables.PageDrawable;

import java.util.List;

/**
 * Gives the drawables to draw over a page.
 */
public interface PageDrawableProvider {
    List<PageDrawable> c(Context context, InternalPdfDocument document, int pageIndex);
}
