package annotations2;

import android.graphics.RectF;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

public class SquareAnnotation extends AreaAnnotation {

    /**
     * Creates a new square annotation.
     *
     * @param page Page index, from where we want to add this square.
     * @param rect {@link RectF} from where we want to add this square.
     */
    public SquareAnnotation(int page, RectF rect) {
        super(page);
        Preconditions.requireArgumentNotNull(rect, "rect");
        // Dictionary key 9 holds the rectangle passed to this constructor.
        properties.set(9, rect);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.SQUARE;
    }
    
    /**
     * The copy gets a new AnnotationPropertyMap built from this annotation's properties and is constructed with
     * isAttachedToPage true; prepareForCopy is then called on the copy only.
     */
    @Override
    public Annotation copy() {
        // Build the copy from this annotation's properties, then prepare its internal state for copying.
        final Annotation shapeCopy = new SquareAnnotation(new AnnotationPropertyMap(getInternal().getProperties()), true);
        shapeCopy.getInternal().prepareForCopy();
        return shapeCopy;
    }

    public SquareAnnotation(AnnotationPropertyMap acroInternal, boolean isAttachedToPage) {
        super(acroInternal, isAttachedToPage);
    }
}
