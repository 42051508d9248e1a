package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.InternalPdfDocument;

import java.util.Collections;
import java.util.List;

/**
 * Abstract base class representing text-markup annotation.
 */
public abstract class TextMarkupAnnotation extends QuadAnnotation {

    public TextMarkupAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public TextMarkupAnnotation(@NonNull AnnotationPropertyMap nativeAnnotation, boolean attachedToPage) {
        super(nativeAnnotation, attachedToPage);
    }

    /**
     * Does nothing, so the quads are not adjusted when the bounding box changes.
     */
    @Override
    public void validateBoundingBoxes(@NonNull RectF oldBoundingBox, @NonNull RectF newBoundingBox) {}

    /**
     * Returns the text blocks of the document covered by this annotation's rectangles, or an
     * empty list if the annotation has no page or no rectangles.
     */
    public final List<text.TextBlock> getTextLines(InternalPdfDocument document) {
        final int pageIndex = getPageIndex();
        final List<RectF> bbox = this.getRects();
        // Integer.MIN_VALUE marks an annotation without a page. In that case, or with no
        // rectangles, the document is not queried.
        if (getPageIndex() != Integer.MIN_VALUE && !bbox.isEmpty()) {
            return document.getTextBlocks(pageIndex, bbox, false);
        } else {
            return Collections.emptyList();
        }
    }

    @NonNull
    public String getText() {
        // A detached annotation returns an empty string and never touches the document.
        if (!isAttached()) { return ""; }

        final InternalPdfDocument document = this.document;
        return document.getText(getTextLines(document));
    }
}
