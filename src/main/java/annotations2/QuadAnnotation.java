package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.pspdfkit.internal.bk;
import com.pspdfkit.internal.ef_2;
import com.pspdfkit.internal.i1_2;
import com.pspdfkit.internal.kk_2;
import com.pspdfkit.internal.vc_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class representing annotation that is defined with a set of quads.
 */
public abstract class QuadAnnotation extends Annotation {

    public QuadAnnotation(int objectHandle) {
        super(objectHandle);
    }

    public QuadAnnotation(@NonNull i1_2 nativeAnnotation, boolean shouldBeDeleted) {
        super(nativeAnnotation, shouldBeDeleted);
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
        final List<kk_2> coreQuads = getInternal().getQuadrilaterals();
        if (coreQuads == null) {
            return new ArrayList<>();
        }

        bk.a((Object) coreQuads, "quads");
        final List<RectF> rects = new ArrayList<>(coreQuads.size());
        for (kk_2 quad : coreQuads) {
            bk.a(quad, "quad");
            // Left and right are computed from the four x values (a, c, e, g), top and bottom from
            // the four y values (b, d, f, h).
            float left = ef_2.b(quad.a, quad.c, quad.e, quad.g);
            float top = ef_2.a(new float[]{quad.b, quad.d, quad.f, quad.h});
            float right = ef_2.a(new float[]{quad.a, quad.c, quad.e, quad.g});
            float bottom = ef_2.b(quad.b, quad.d, quad.f, quad.h);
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
        bk.a(rects, "rects", "Annotation rectangles may not be null.");
        // Every element is checked before any quad is built, so a null element fails before the
        // stored quads change.
        for (RectF rect : rects) {
            bk.a(rect, "rects", "Annotation rectangles may not contain a null element");
        }

        final vc_2 internal = getInternal();
        bk.a((Object) rects, "rects");
        final List<kk_2> quads = new ArrayList<>(rects.size());
        for (RectF rect : rects) {
            bk.a(rect, "rect");
            // Corners go in as (x, y) pairs: left-top, right-top, left-bottom, right-bottom.
            // getRects reads x from a, c, e, g and y from b, d, f, h.
            quads.add(new kk_2(rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right, rect.bottom));
        }
        // Replaces all existing quads with this list.
        internal.setQuadrilaterals(quads);
    }

}
