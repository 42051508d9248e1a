/*
 * Base for area annotations such as SquareAnnotation, whose minimum size grows with their stroke
 * width.
 */
package annotations2;

import android.graphics.RectF;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.StrokeGeometry;
import com.pspdfkit.utils.Size;

public abstract class AreaAnnotation extends Annotation implements BoundedAnnotation {

    public AreaAnnotation(int page) {
        super(page);
    }

    /**
     * Only rejects null boxes; RedactionAnnotation overrides this to accept any box.
     */
    @Override
    public void validateBoundingBoxes(RectF newBoundingBox, RectF oldBoundingBox) {
        Preconditions.requireArgumentNotNull(newBoundingBox, "newBoundingBox");
        Preconditions.requireArgumentNotNull(oldBoundingBox, "oldBoundingBox");
    }

    @Override
    public Size getMinimumSize() {
        // Each side is at least twice the stroke width, e.g. a stroke of 5 gives 10 unless
        // DEFAULT_SIZE is larger.
        float sz = StrokeGeometry.getStrokeWidth(this);
        return new Size(Math.max(Annotation.DEFAULT_SIZE.width, 2 * sz),
                Math.max(Annotation.DEFAULT_SIZE.height, 2 * sz));
    }

    public AreaAnnotation(AnnotationPropertyMap acroInternal, boolean isAttachedToPage) {
        super(acroInternal, isAttachedToPage);
    }
}
