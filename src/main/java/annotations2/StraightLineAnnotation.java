/*
 * Stores the line under property key 100 as a list of lines holding a single two-point list, built
 * by createLines in both the constructor and setEndpoints. Reads go through getEndpoints, which
 * copies the first two points of the first line and falls back to two origin points when the
 * stored value is missing or too short. Line ends are handled by the parent class; this class only
 * passes those calls through.
 */
package annotations2;

import android.graphics.PointF;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line annotation defined by two endpoints.
 */
public class StraightLineAnnotation extends LineAnnotation {

    /**
     * Key 100 holds one line of exactly two points, the same shape that createLines builds.
     */
    public StraightLineAnnotation(int pageIndex, PointF p1, PointF p2) {
        // The parent constructor runs first. The points are checked only after it, and key 100 is
        // written only if both points are non-null.
        super(pageIndex);
        Preconditions.requireArgumentNotNull(p1, "point1");
        Preconditions.requireArgumentNotNull(p2, "point2");
        properties.set(100, createLines(p1, p2));
    }

    /**
     * The given PointF objects are put into the list as they are, not copied.
     */
    public static List<List<PointF>> createLines(PointF point1, PointF point2) {
        // The capacities match the fixed shape: one line of two points.
        List<List<PointF>> lines = new ArrayList<>(1);
        List<PointF> linePoints = new ArrayList<>(2);
        linePoints.add(point1);
        linePoints.add(point2);
        lines.add(linePoints);
        return lines;
    }

    /**
     * Returns the two endpoints of this line as a list.
     * @return The endpoints.
     */
    @Override
    public List<PointF> getPoints() {
        // Arrays.asList gives a fixed-size list; adding or removing points throws.
        Pair<PointF, PointF> endpoints = getEndpoints();
        // Built from getEndpoints, so the points are copies, and a missing line gives two (0, 0)
        // points.
        return Arrays.asList(endpoints.first, endpoints.second);
    }

    @Override
    public Pair<LineEndType, LineEndType> getLineEnds() {
        // Delegates to LineAnnotation; the override adds no behaviour.
        return super.getLineEnds();
    }

    /**
     * Sets the line ends for this annotation.
     * @param start The start line end type to be set.
     * @param end The end line end type to be set.
     */
    @Override
    public void setLineEnds(@NonNull LineEndType start, @NonNull LineEndType end) {
        // Delegates to LineAnnotation with start and end unchanged.
        super.setLineEnds(start, end);
    }

    /**
     * Returns the points of the endpoints of this line.
     * @return The requested endpoints.
     */
    @NonNull
    public Pair<PointF, PointF> getEndpoints() {
        // Fewer than one line or two points gives two points at (0, 0), never null.
        List<List<PointF>> lines = properties.get(100, ArrayList.class);
        if (lines == null || lines.size() == 0) {
            return new Pair<>(new PointF(), new PointF());
        } else {
            // Only the first line is read; any further lines stored under key 100 are ignored.
            final List<PointF> line = lines.get(0);
            if (line.size() < 2) {
                return new Pair<>(new PointF(), new PointF());
            } else {
                // The returned points are new objects, so changing them leaves the stored line
                // untouched.
                return new Pair<>(
                        new PointF(line.get(0).x, line.get(0).y),
                        new PointF(line.get(1).x, line.get(1).y));
            }
        }
    }

    /**
     * Sets the endpoints of this line.
     * @param p1 The start point to be set.
     * @param p2 The end point to be set.
     */
    public void setEndpoints(@NonNull PointF p1, @NonNull PointF p2) {
        Preconditions.requireArgumentNotNull(p1, "point1", "Points may not be null.");
        Preconditions.requireArgumentNotNull(p2, "point2", "Points may not be null.");

        // The whole value is replaced, so any extra lines or points in the old value are dropped.
        properties.set(100, createLines(p1, p2));
        // The synchronize call comes after the write so that an attached annotation picks up the
        // new endpoints.
        getInternal().synchronizeToNativeObjectIfAttached(true, true);
    }

    /**
     * @inheritDoc
     */
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.LINE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Annotation copy() {
        // Builds the copy from a new store made from the current properties and passes true for
        // attachedToPage. The copy's internal object then prepares itself before the copy is
        // returned.
        StraightLineAnnotation straightLineAnnotation = new StraightLineAnnotation(new AnnotationPropertyMap(getInternal().getProperties()), true);
        straightLineAnnotation.getInternal().prepareForCopy();
        return straightLineAnnotation;
    }

    public StraightLineAnnotation(@NonNull AnnotationPropertyMap internalAnnotation, boolean pageBound) {
        // Wraps an existing store without checking that key 100 holds a two-point line;
        // getEndpoints copes with a missing or short one.
        super(internalAnnotation, pageBound);
    }
}
