package annotations2;

import android.graphics.PointF;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

import java.util.List;

/**
 * Represents a closed polygon annotation.
 */
public class PolygonAnnotation extends LineAnnotation {

    /**
     * Creates a polygon annotation.
     * @param pageIndex The index of the page the annotation is on.
     * @param points The points to be set.
     */
    public PolygonAnnotation(int pageIndex, @NonNull List<PointF> points) {
        super(pageIndex);
        Preconditions.requireArgumentNotNull(points, "points");
        // Vertices use key 103, unlike the key 100 line list of StraightLineAnnotation.
        properties.set(103, points);
    }
    @NonNull
    @Override
    public BorderStyle getBorderStyle() {
        // NONE is reported as SOLID, matching setBorderStyle, so NONE is never observed.
        final BorderStyle style = super.getBorderStyle();
        return (style == BorderStyle.NONE) ? BorderStyle.SOLID : style;
    }

    /**
     * Polygons report no line ends.
     */
    @NonNull
    @Override
    public Pair<LineEndType, LineEndType> getLineEnds() {
        // Always NONE for both ends, whatever line ends were set through the superclass.
        return Pair.create(LineEndType.NONE, LineEndType.NONE);
    }

    /**
     * Gets the points that define the vertices of the polygon.
     * @return The points.
     */
    @NonNull
    public List<PointF> getVertices() {
       return getPoints();
    }

    /**
     * Sets the points that define the vertices of the polygon.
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
        return AnnotationType.POLYGON;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Annotation copy() {
        PolygonAnnotation polygonAnnotation = new PolygonAnnotation(new AnnotationPropertyMap(getInternal().getProperties()), true);
        polygonAnnotation.getInternal().prepareForCopy();
        return polygonAnnotation;
    }
    @Override
    public void setBorderStyle(@NonNull BorderStyle borderStyle) {
        // Polygons always keep a visible border.
        if (borderStyle == BorderStyle.NONE) {
            // Mapping NONE to SOLID here and in getBorderStyle keeps both directions consistent.
            super.setBorderStyle(BorderStyle.SOLID);
        } else {
            super.setBorderStyle(borderStyle);
        }
    }

    public PolygonAnnotation(@NonNull AnnotationPropertyMap internalAnnotation, boolean pageBound) {
        super(internalAnnotation, pageBound);
    }
}
