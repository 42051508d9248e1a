package annotations2;

import android.graphics.PointF;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

import java.util.List;

/**
 * Represents an open polyline annotation with configurable line ends.
 */
public class PolylineAnnotation extends LineAnnotation {

    /**
     * Creates a polyline annotation.
     * @param pageIndex The index of the page the annotation is on.
     * @param points The points to be set.
     */
    public PolylineAnnotation(int pageIndex, @NonNull List<PointF> points) {
        super(pageIndex);
        Preconditions.requireArgumentNotNull(points, "points");
        // Key 103, the same as PolygonAnnotation. Unlike polygons, polylines keep real line ends.
        properties.set(103, points);
    }

    /**
     * Returns the stored ends unchanged, in contrast to PolygonAnnotation, which always reports
     * NONE.
     */
    @NonNull
    @Override
    public Pair<LineEndType, LineEndType> getLineEnds() {
        return super.getLineEnds();
    }

    @Override
    public void setLineEnds(@NonNull LineEndType start, @NonNull LineEndType end) {
        super.setLineEnds(start, end);
    }

    /**
     * Gets the points that define the vertices of the polyline.
     * @return The points.
     */
    @NonNull
    public List<PointF> getVertices() {
        return getPoints();
    }

    /**
     * Sets the points that define the vertices of the polyline.
     * @param points The points to be set.
     */
    public void setVertices(@NonNull List<PointF> points) {
        Preconditions.requireArgumentNotNull(points, "points");
        properties.set(103, points);
        // Synchronizing after the write pushes the new vertices to an attached annotation.
        getInternal().synchronizeToNativeObjectIfAttached(true, true);
    }

    /**
     * @inheritDoc
     */
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.POLYLINE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Annotation copy() {
        PolylineAnnotation polylineAnnotation = new PolylineAnnotation(new AnnotationPropertyMap(getInternal().getProperties()), true);
        polylineAnnotation.getInternal().prepareForCopy();
        return polylineAnnotation;
    }

    public PolylineAnnotation(@NonNull AnnotationPropertyMap internalAnnotation, boolean pageBound) {
        super(internalAnnotation, pageBound);
    }
}
