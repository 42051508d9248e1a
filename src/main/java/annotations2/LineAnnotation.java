package annotations2;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.MatrixUtils;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.StrokeGeometry;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for annotations described by a list of points and a pair of line ends.
 */
public abstract class LineAnnotation extends AreaAnnotation {

    // Default size for line annotations in PDF points.
    public static final Size DEFAULT_SIZE = new Size(128, 128);

    public LineAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public LineAnnotation(@NonNull AnnotationPropertyMap nativeAnnotation, boolean attachedToPage) {
        super(nativeAnnotation, attachedToPage);
    }

    @Override
    public void validateBoundingBoxes(@NonNull RectF oldBoundingBox, @NonNull RectF newBoundingBox) {
        super.validateBoundingBoxes(oldBoundingBox, newBoundingBox);

        // Adjust old and new boxes by annotation stroke offsets.
        final float halfLineWidth = StrokeGeometry.getStrokeWidth(this) / 2f;
        // Inset moves left and right inward and top and bottom the other way by half the stroke
        // width. With a stroke of 4: left +2, right −2, top −2, bottom +2.
        oldBoundingBox.inset(halfLineWidth, -halfLineWidth);
        newBoundingBox.inset(halfLineWidth, -halfLineWidth);

        // Calculate transformation matrix, then restore the boxes.
        Matrix m = MatrixUtils.rectToRect(oldBoundingBox, newBoundingBox);
        // Reverses both insets exactly, because the boxes belong to the caller and are changed in
        // place. This must run after the matrix is built.
        oldBoundingBox.inset(-halfLineWidth, halfLineWidth);
        newBoundingBox.inset(-halfLineWidth, halfLineWidth);

        // If the matrix represents an identity transformation we don't need to update the points.
        if (m.isIdentity()) {
            // An identity matrix leaves every point where it is, so the points are not rewritten.
            return;
        }

        // Apply transformation matrix to the line points.
        final List<PointF> points = getPoints();
        if (points != null && !points.isEmpty()) {
            // The transform runs on fresh copies, not on the PointF objects that getPoints
            // returned.
            final ArrayList<PointF> newPoints = new ArrayList<>(points.size());
            for (PointF p : points) {
                newPoints.add(new PointF(p.x, p.y));
            }
            MatrixUtils.mapPoints(newPoints, m);
            getInternal().setPointsWithoutCoreSync(newPoints);
        }
    }

    /**
     * Returns annotation points.
     *
     * @return A list of points describing this annotation, empty if none are set.
     */
    public List<PointF> getPoints() {
        // Key 103 holds the points. A missing value becomes a new empty list, so callers never get
        // null.
        final List<PointF> points = properties.get(103, List.class);
        return points != null ? points : new ArrayList<PointF>();
    }

    /**
     * Returns a pair indicating type of line ends for this annotation.
     *
     * @return A pair of {@link LineEndType} for this annotation.
     */
    @NonNull
    public Pair<LineEndType, LineEndType> getLineEnds() {
        final List<LineEndType> lineEndValues = properties.get(102, ArrayList.class);
        // A missing or empty value means no decoration at either end.
        if (lineEndValues == null || lineEndValues.size() == 0) { return new Pair<LineEndType, LineEndType>(LineEndType.NONE, LineEndType.NONE); }

        final LineEndType firstLineEnd = lineEndValues.get(0);
        // With only one stored value, the second end falls back to NONE.
        final LineEndType secondLineEnd = lineEndValues.size() > 1 ? lineEndValues.get(1) : LineEndType.NONE;
        return new Pair<LineEndType, LineEndType>(firstLineEnd, secondLineEnd);
    }

    /**
     * Returns width of the line used to draw this annotation.
     *
     * @return Line width.
     */
    public float getLineWidth() {
        return getBorderWidth();
    }

    /**
     * Sets the line ends type for this annotation.
     *
     * @param lineEnd1 First {@link LineEndType} for this line.
     * @param lineEnd2 Second {@link LineEndType} for this line.
     */
    public void setLineEnds(@NonNull LineEndType lineEnd1, @NonNull LineEndType lineEnd2) {
        Preconditions.requireArgumentNotNull(lineEnd1, "lineEnd1", "Line ends may not be null.");
        Preconditions.requireArgumentNotNull(lineEnd2, "lineEnd2", "Line ends may not be null.");

        // Index 0 is the first end and index 1 the second, the layout getLineEnds reads back from
        // key 102.
        final ArrayList<LineEndType> lineEnds = new ArrayList<>(2);
        lineEnds.add(lineEnd1);
        lineEnds.add(lineEnd2);

        properties.set(102, lineEnds);
        getInternal().synchronizeToNativeObjectIfAttached();
    }

    /**
     * Sets line width used for drawing this annotation.
     *
     * @param lineWidth Line width.
     */
    public void setLineWidth(float lineWidth) {
        setBorderWidth(lineWidth);
    }

    @NonNull
    @Override
    public Size getMinimumSize() {
        final Pair<LineEndType, LineEndType> ends = getLineEnds();
        final List<PointF> points = getPoints();
        // With fewer than two points there is no segment to measure the ends against, so
        // DEFAULT_SIZE is used.
        if (points == null || points.size() < 2) {
            return DEFAULT_SIZE;
        }

        // Take the stroke width into account as well, since it can increase annotation bounds.
        final float halfStrokeWidth = StrokeGeometry.getStrokeWidth(this) / 2f;

        // The minimum size is at least 3x the half stroke width.
        float width = Math.max(DEFAULT_SIZE.width, halfStrokeWidth * 3);
        // Example: if StrokeGeometry.getStrokeWidth returns 200, half is 100 and 3 × 100 = 300 beats 128, so each side is
        // at least 300.
        float height = Math.max(DEFAULT_SIZE.height, halfStrokeWidth * 3);

        final float lineWidth = getLineWidth();
        if (ends.first != LineEndType.NONE) {
            // The first end is measured along the segment from the first point to the second.
            final RectF headBounds = StrokeGeometry.getLineEndBounds(points.get(0), points.get(1), ends.first, lineWidth);
            // sort() orders left/right and top/bottom so that width() and height() are not
            // negative for any line direction.
            headBounds.sort();
            width = Math.max(width, headBounds.width());
            height = Math.max(height, headBounds.height());
        }

        if (ends.second != LineEndType.NONE) {
            // The last end is measured along the segment from the last point back to the one
            // before it.
            final RectF tailBounds = StrokeGeometry.getLineEndBounds(points.get(points.size() - 1), points.get(points.size() - 2), ends.second, lineWidth);
            tailBounds.sort();
            width = Math.max(width, tailBounds.width());
            height = Math.max(height, tailBounds.height());
        }

        // Each axis takes the largest of the default, the stroke-based size and both end bounds.
        return new Size(width, height);
    }
}
