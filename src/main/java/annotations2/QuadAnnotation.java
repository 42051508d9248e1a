package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.FloatUtils;
import com.pspdfkit.internal.InternalAnnotation;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.Quadrilateral;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class representing annotation that is defined with a set of quads.
 */
public abstract class QuadAnnotation extends Annotation {

    public QuadAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public QuadAnnotation(@NonNull AnnotationPropertyMap nativeAnnotation, boolean attachedToPage) {
        super(nativeAnnotation, attachedToPage);
    }

    /**
     * @return Always false for annotations defined with quads.
     */
    @Override
    public boolean isResizable() {
        // Returns false for every subclass that does not override it.
        return false;
    }

    /**
     * Returns the coordinates of the independent rectangular portions comprising this annotation.
     *
     * @return A list of rectangles describing this annotation.
     */
    @NonNull
    public List<RectF> getRects() {
        // With no quads this returns a new empty list, never null.
        final List<Quadrilateral> coreQuads = getInternal().getQuadrilaterals();
        if (coreQuads == null) {
            return new ArrayList<>();
        }

        Preconditions.requireArgumentNotNull(coreQuads, "quads");
        final List<RectF> rects = new ArrayList<>(coreQuads.size());
        for (Quadrilateral quad : coreQuads) {
            Preconditions.requireArgumentNotNull(quad, "quad");
            // Left and right are computed from the four x values (x1..x4), top and bottom from
            // the four y values (y1..y4).
            float left = FloatUtils.min(quad.x1, quad.x2, quad.x3, quad.x4);
            float top = FloatUtils.max(quad.y1, quad.y2, quad.y3, quad.y4);
            float right = FloatUtils.max(quad.x1, quad.x2, quad.x3, quad.x4);
            float bottom = FloatUtils.min(quad.y1, quad.y2, quad.y3, quad.y4);
            rects.add(new RectF(left, top, right, bottom));
        }
        return rects;
    }

    /**
     * Sets annotation rectangles to a given list of rectangles.
     *
     * @param rects A list of new annotation rectangles.
     */
    @UiThread
    public void setRects(@NonNull List<RectF> rects) {
        Preconditions.requireArgumentNotNull(rects, "rects", "Annotation rectangles may not be null.");
        // Every element is checked before any quad is built, so a null element fails before the
        // stored quads change.
        for (RectF rect : rects) {
            Preconditions.requireArgumentNotNull(rect, "rects", "Annotation rectangles may not contain a null element");
        }

        final InternalAnnotation internal = getInternal();
        Preconditions.requireArgumentNotNull(rects, "rects");
        final List<Quadrilateral> quads = new ArrayList<>(rects.size());
        for (RectF rect : rects) {
            Preconditions.requireArgumentNotNull(rect, "rect");
            // Corners go in as (x, y) pairs: left-top, right-top, left-bottom, right-bottom.
            // getRects reads x from x1..x4 and y from y1..y4.
            quads.add(new Quadrilateral(rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right, rect.bottom));
        }
        // Replaces all existing quads with this list.
        internal.setQuadrilaterals(quads);
    }

}
