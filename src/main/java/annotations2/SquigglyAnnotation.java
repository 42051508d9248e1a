package annotations2;

import android.graphics.RectF;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.List;

public class SquigglyAnnotation extends TextMarkupAnnotation {

    /**
     * Constructs a new squiggly annotation.
     *
     * @param page The index of the page where the annotation is located.
     * @param rects The rects covered by the squiggly annotation.
     */
    public SquigglyAnnotation(int page, List<RectF> rects) {
        super(page);
        // Rects are set only after super(page) returns. Unlike RedactionAnnotation, no license
        // check runs.
        this.setRects(rects);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.SQUIGGLY;
    }

    /**
     * Does not call setRects; rects come from acroInternal.
     */
    public SquigglyAnnotation(AnnotationPropertyMap acroInternal, boolean isAttachedToPage) {
        super(acroInternal, isAttachedToPage);
    }
}
