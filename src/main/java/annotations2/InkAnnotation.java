package annotations2;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * An ink annotation made of one or more lines of points, drawn with a line width.
 */
public class InkAnnotation extends Annotation implements BoundedAnnotation {

    /**
     * Creates a new ink annotation.
     *
     * @param pageIndex The index of the page the annotation is on.
     */
    public InkAnnotation(final int pageIndex) {
        super(pageIndex);
    }

    /**
     * Creates a new ink annotation.
     */
    public InkAnnotation(@NonNull AnnotationPropertyMap internalAnnotation, boolean pageBound) {
        super(internalAnnotation, pageBound);
    }

    /**
     * Returns the lines that make up this annotation. The line is represented as a list of
     * points with individual segments connecting the points in the list.
     *
     * @return The lines contained in this annotation.
     */
    @NonNull
    public List<List<PointF>> getLines() {
        // A missing value yields a new empty list that is never passed to setLines, so changes
        // made to it are not kept.
        List<List<PointF>> lines = properties.get(
                100,
                (Class<List<List<PointF>>>) (Class<?>) List.class);
        if (lines == null) {
            lines = new ArrayList<>();
        }
        return lines;
    }

    /**
     * Sets the lines that make up this annotation. The line is represented as a list of
     * points with individual segments connecting the points in the list.
     *
     * @param lines The new lines to be set.
     * */
    public void setLines(@NonNull List<List<PointF>> lines) {
        Preconditions.requireArgumentNotNull(lines, "lines");
        properties.set(100, lines);
    }

    /**
     * Returns the line width of the ink path.
     *
     * @return Line width.
     */
    public float getLineWidth() {
        return properties.get(101, 0.0f);
    }

    /**
     * Sets the line width of the ink path.
     *
     * @param lineWidth Line width.
     */
    public void setLineWidth(float lineWidth) {
        // Recording the actual width when attached lets fitToBounds scale from the unclamped
        // value.
        if (isAttached()) {
            getInternal().setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(lineWidth), false);
        }
        properties.set(101, lineWidth);
    }

    /**
     * @inheritDoc
     */
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.INK;
    }

    /**
     * This function returns {@code true} if current annotation contains any ink.
     * @return {@code true} if annotation contains ink, {@code false} otherwise.
     */
    @Override
    public boolean hasInkContent() {
        final List<List<PointF>> lines = getLines();
        // Two or more lines count as ink even if empty. A single line needs at least two points.
        // The null check never fails, because getLines never returns null.
        return lines != null && lines.size() > 0 &&
                (lines.size() > 1 || lines.get(0).size() > 1);
    }

    // Maps all points from the old bounds to the new bounds and scales the line width
    // (half of the actual line width, stored in InkAnnotation.ActualLineWidth) accordingly.
    @Override
    public void fitToBounds(RectF oldBounds, RectF newBounds) {
        // The caller's RectF objects are changed in place further down and restored before the
        // points are mapped.
        final List<List<PointF>> oldLines = getLines();
        // An empty list returns here, so the oldLines.get(0) below always has a line to read.
        if (oldLines.isEmpty()) return;

        final List<List<PointF>> newLines = new ArrayList<>(oldLines.size());
        // Ratio of new width to old width, e.g. 200 / 100 gives 2.
        float boundsScale = newBounds.width() / oldBounds.width();
        // A ratio that fails this check falls back to 1, which leaves the width unscaled.
        if (!com.pspdfkit.internal.MatrixUtils.isValidScale(boundsScale)) boundsScale = 1.0f;

        float lineWidth;
        // Prefer the recorded actual width, because the stored width is clamped to at least 1 at
        // the end of this method. An unparseable value falls back to the stored width.
        if (isAttached() &&
                getInternal().getAdditionalData("InkAnnotation.ActualLineWidth") != null) {
            try {
                lineWidth = Float.parseFloat(getInternal().getAdditionalData("InkAnnotation.ActualLineWidth"));
            } catch (NumberFormatException e) {
                lineWidth = getLineWidth();
            }
        } else {
            lineWidth = getLineWidth();
        }

        // Half the stroke, used as the inset on each side; a width of 4 gives 2.
        final float halfLineWidth = lineWidth / 2f;
        // A single line consisting of exactly one point is not inset.
        boolean inset = oldLines.size() > 1 || oldLines.get(0).size() != 1;

        final float scaledLineWidth = boundsScale * halfLineWidth;
        // Both rectangles must be inset only while the matrix is built and then restored.
        // Otherwise the caller would see altered bounds.
        if (inset) {
            oldBounds.inset(halfLineWidth, -halfLineWidth);
            newBounds.inset(scaledLineWidth, -scaledLineWidth);
        }
        final Matrix matrix = com.pspdfkit.internal.MatrixUtils.rectToRect(oldBounds, newBounds);
        if (inset) {
            oldBounds.inset(-halfLineWidth, halfLineWidth);
            newBounds.inset(-scaledLineWidth, scaledLineWidth);
        }

        for (List<PointF> line : oldLines) {
            final List<PointF> newLine = new ArrayList<>(line.size());
            for (PointF p : line) {
                PointF newPoint = new PointF(p.x, p.y);
                com.pspdfkit.internal.MatrixUtils.mapPoint(newPoint, matrix);
                newLine.add(newPoint);
            }
            newLines.add(newLine);
        }
        setLines(newLines);
        // The stored width is clamped to 1, e.g. scaledLineWidth 0.3 stores 1. The actual width
        // 0.6 is written next. This must follow setLineWidth, which records the clamped value when
        // attached.
        setLineWidth(Math.max(scaledLineWidth * 2, 1f));
        if (isAttached()) {
            getInternal().setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(scaledLineWidth * 2), false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Annotation copy() {
        InkAnnotation inkAnnotation = new InkAnnotation(new AnnotationPropertyMap(properties), true);
        inkAnnotation.getInternal().prepareForCopy();
        return inkAnnotation;
    }

}
