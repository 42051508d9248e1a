/*
 * Tests for the box shapes (square, circle), ink and the line family (straight line, polyline,
 * polygon). They check what each constructor stores, the minimum size each type reports, how
 * copies stay separate from their originals, and how points and stroke width follow a change of
 * bounds. Several checks reach past the getters into the property map from
 * getInternal().getProperties(). They read and write numbered keys there, so the tests depend on
 * how each type maps its state to those keys. The last test builds annotations straight from such
 * a map to show which defaults fill keys that are absent.
 */
package annotations2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Box shapes, ink and the line family. */
@RunWith(RobolectricTestRunner.class)
public class ShapeAnnotationsTest {

    /**
     * Reads the RectF under property key 9. The tests compare it with the rectangle given to the
     * constructor, so a change to where the box is stored shows up here first.
     */
    private static RectF box(Annotation annotation) {
        return annotation.getInternal().getProperties().get(9, RectF.class);
    }

    @Test
    public void boxShapesStoreTheirBoxAndGrowWithTheStroke() {
        // The top (100) is above the bottom (0), as on a PDF page, so this is a 100 x 100 box.
        RectF rect = new RectF(10, 100, 110, 0);
        SquareAnnotation square = new SquareAnnotation(2, rect);
        CircleAnnotation circle = new CircleAnnotation(2, rect);
        assertEquals(AnnotationType.SQUARE, square.getAnnotationType());
        assertEquals(AnnotationType.CIRCLE, circle.getAnnotationType());
        assertEquals(rect, box(square));
        assertEquals(2, circle.getPageIndex());

        // With the default border width the square reports Annotation.DEFAULT_SIZE. A border width
        // of 40 raises the circle to 80 x 80, twice the width. BorderStyle.NONE drops it back to
        // the default even though the width is still 40.
        assertEquals(Annotation.DEFAULT_SIZE, square.getMinimumSize());
        circle.setBorderWidth(40);
        assertEquals(new Size(80, 80), circle.getMinimumSize());
        circle.setBorderStyle(BorderStyle.NONE);
        assertEquals(Annotation.DEFAULT_SIZE, circle.getMinimumSize());

        // Both box constructors reject a null rectangle with a NullPointerException instead of
        // storing it.
        assertThrows(NullPointerException.class, () -> new SquareAnnotation(0, null));
        assertThrows(NullPointerException.class, () -> new CircleAnnotation(0, null));
    }

    @Test
    public void copiesAreIndependentAndDetached() {
        RectF rect = new RectF(0, 50, 50, 0);
        // The same checks run for both box types, so copy() has to keep the concrete class and
        // must not return a plain Annotation.
        for (Annotation original : Arrays.asList(new SquareAnnotation(0, rect), new CircleAnnotation(0, rect))) {
            Annotation copy = original.copy();
            assertSame(original.getClass(), copy.getClass());
            assertEquals(rect, box(copy));
            // A copy starts detached even when its original is not, and its changes must not reach
            // the original: the original keeps the default border width 1 and its own box.
            assertFalse(copy.getInternal().isAttachedToPage());
            copy.setBorderWidth(7);
            // Replaces the copy's box directly in its property map, which catches copies that
            // share the map or the RectF with the original.
            copy.getInternal().getProperties().set(9, new RectF());
            assertEquals(1f, original.getBorderWidth(), 0f);
            assertEquals(rect, box(original));
        }
    }

    @Test
    public void inkKeepsLinesAndFitsThemToNewBounds() {
        InkAnnotation ink = new InkAnnotation(0);
        // A new ink annotation has no lines. One line with a single point still counts as no ink
        // content, while a line of two points does.
        assertTrue(ink.getLines().isEmpty());
        assertFalse(ink.hasInkContent());
        ink.setLines(Collections.singletonList(Collections.singletonList(new PointF(1, 1))));
        assertFalse(ink.hasInkContent());
        ink.setLines(Collections.singletonList(Arrays.asList(new PointF(0, 0), new PointF(100, 100))));
        assertTrue(ink.hasInkContent());
        ink.setLineWidth(4);

        RectF oldBounds = new RectF(0, 100, 100, 0);
        RectF newBounds = new RectF(0, 200, 200, 0);
        // Going from a 100 box to a 200 box doubles everything: (100, 100) becomes (200, 200) and
        // the line width 4 becomes 8. Both rectangles passed in must come back unchanged.
        ink.fitToBounds(oldBounds, newBounds);
        assertEquals(new RectF(0, 100, 100, 0), oldBounds);
        assertEquals(new RectF(0, 200, 200, 0), newBounds);
        List<PointF> line = ink.getLines().get(0);
        assertEquals(new PointF(0, 0), line.get(0));
        assertEquals(new PointF(200, 200), line.get(1));
        assertEquals(8f, ink.getLineWidth(), 1e-4f);

        // Shrinking from 100 to 10 would scale the width 8 by 0.1 to 0.8, but the test expects 1.
        ink.fitToBounds(new RectF(0, 100, 100, 0), new RectF(0, 10, 10, 0));
        assertEquals(1f, ink.getLineWidth(), 0f);

        // The copy has equal lines but its own line width, so setting 9 on it leaves the original
        // at 1.
        InkAnnotation copy = (InkAnnotation) ink.copy();
        assertEquals(ink.getLines(), copy.getLines());
        copy.setLineWidth(9);
        assertEquals(1f, ink.getLineWidth(), 0f);
        // setLines refuses null instead of clearing the lines.
        assertThrows(NullPointerException.class, () -> ink.setLines(null));
    }

    @Test
    public void linesKeepPointsEndsAndWidth() {
        // getEndpoints and getLineEnds return pairs (first, second). A new line has NONE at its
        // start, and getPoints lists the two endpoints in order.
        StraightLineAnnotation line = new StraightLineAnnotation(0, new PointF(0, 0), new PointF(100, 0));
        assertEquals(AnnotationType.LINE, line.getAnnotationType());
        assertEquals(new PointF(100, 0), line.getEndpoints().second);
        assertEquals(Arrays.asList(new PointF(0, 0), new PointF(100, 0)), line.getPoints());
        assertEquals(LineEndType.NONE, line.getLineEnds().first);
        line.setLineEnds(LineEndType.CLOSED_ARROW, LineEndType.BUTT);
        assertEquals(LineEndType.CLOSED_ARROW, line.getLineEnds().first);
        assertEquals(LineEndType.BUTT, line.getLineEnds().second);
        // A null end is rejected even when the other end is valid.
        assertThrows(NullPointerException.class, () -> line.setLineEnds(LineEndType.NONE, null));
        // For lines, setLineWidth and getBorderWidth read and write the same value.
        line.setLineWidth(30);
        assertEquals(30f, line.getBorderWidth(), 0f);
        StraightLineAnnotation copy = (StraightLineAnnotation) line.copy();
        // Moving the copy's endpoints must leave the original's first endpoint at (0, 0).
        copy.setEndpoints(new PointF(5, 5), new PointF(6, 6));
        assertEquals(new PointF(0, 0), line.getEndpoints().first);

        List<PointF> points = Arrays.asList(new PointF(0, 0), new PointF(10, 10), new PointF(20, 0));
        PolylineAnnotation polyline = new PolylineAnnotation(0, points);
        PolygonAnnotation polygon = new PolygonAnnotation(0, points);
        assertEquals(points, polyline.getVertices());
        assertEquals(points, polygon.getVertices());
        // Polylines keep line ends but polygons ignore them: after the same call the polygon still
        // reports NONE at both ends.
        polyline.setLineEnds(LineEndType.CIRCLE, LineEndType.SQUARE);
        polygon.setLineEnds(LineEndType.CIRCLE, LineEndType.SQUARE);
        assertEquals(LineEndType.SQUARE, polyline.getLineEnds().second);
        assertEquals(LineEndType.NONE, polygon.getLineEnds().first);
        assertEquals(LineEndType.NONE, polygon.getLineEnds().second);
        // A polygon stays SOLID whether NONE is set through the setter or written straight into
        // the property map under key 15.
        polygon.setBorderStyle(BorderStyle.NONE);
        assertEquals(BorderStyle.SOLID, polygon.getBorderStyle());
        polygon.getInternal().getProperties().set(15, BorderStyle.NONE);
        assertEquals(BorderStyle.SOLID, polygon.getBorderStyle());
        assertEquals(AnnotationType.POLYGON, polygon.copy().getAnnotationType());
        assertEquals(AnnotationType.POLYLINE, polyline.copy().getAnnotationType());
    }

    @Test
    public void lineMinimumSizeCountsStrokeAndLineEnds() {
        // A single-point polyline and a line of width 30 both stay at LineAnnotation.DEFAULT_SIZE.
        // At width 100 the minimum grows to 150 x 150.
        assertEquals(LineAnnotation.DEFAULT_SIZE,
                new PolylineAnnotation(0, Collections.singletonList(new PointF())).getMinimumSize());
        StraightLineAnnotation line = new StraightLineAnnotation(0, new PointF(0, 0), new PointF(100, 0));
        line.setLineWidth(30);
        assertEquals(LineAnnotation.DEFAULT_SIZE, line.getMinimumSize());
        line.setLineWidth(100);
        assertEquals(new Size(150, 150), line.getMinimumSize());
        line.setLineWidth(30);
        // A closed arrow is 6 line widths long and wide, plus half the stroke on each side.
        line.setLineEnds(LineEndType.CLOSED_ARROW, LineEndType.NONE);
        // 6 x 30 = 180 for the arrow, plus 15 on each side for the stroke, gives 210.
        assertEquals(new Size(210, 210), line.getMinimumSize());
    }

    @Test
    public void boxChangesMoveThePointsOfLines() {
        // The list is mutable so the check below can show that the polyline neither reuses nor
        // edits it after a change of box.
        List<PointF> points = new ArrayList<>(Arrays.asList(new PointF(10, 10), new PointF(90, 90)));
        PolylineAnnotation polyline = new PolylineAnnotation(0, points);
        StraightLineAnnotation line = new StraightLineAnnotation(0, new PointF(10, 10), new PointF(90, 90));
        polyline.setLineWidth(2);
        line.setLineWidth(2);

        // Boxes have their top above their bottom, as on a PDF page.
        RectF same = new RectF(-1, 101, 101, -1);
        // When the old and new boxes are equal, the point list object is kept as it is and nothing
        // is recomputed.
        polyline.validateBoundingBoxes(same, new RectF(same));
        assertSame(points, polyline.getPoints());

        RectF oldBox = new RectF(-1, 101, 101, -1);
        RectF newBox = new RectF(-1, 201, 201, -1);
        // With line width 2, taking half the stroke off each side gives inner boxes 0..100 and
        // 0..200. Points scale by 2 within them, so 10 goes to 20 and 90 to 180, for the polyline
        // and the straight line alike. The old box and the caller's original list stay unchanged.
        polyline.validateBoundingBoxes(oldBox, newBox);
        line.validateBoundingBoxes(oldBox, newBox);
        assertEquals(new RectF(-1, 101, 101, -1), oldBox);
        assertEquals(Arrays.asList(new PointF(20, 20), new PointF(180, 180)), polyline.getPoints());
        assertEquals(Arrays.asList(new PointF(20, 20), new PointF(180, 180)), line.getPoints());
        assertEquals(new PointF(10, 10), points.get(0));
    }

    @Test
    public void engineStoresKeepTheirLineEndsAndPoints() {
        // A map holding only one line end under key 102 stands for stored data. The missing second
        // end reads as NONE, the missing vertices as an empty list, and a straight line's missing
        // endpoint as new PointF().
        AnnotationPropertyMap store = new AnnotationPropertyMap();
        store.set(102, new ArrayList<>(Collections.singletonList(LineEndType.DIAMOND)));
        PolylineAnnotation polyline = new PolylineAnnotation(store, true);
        assertEquals(LineEndType.DIAMOND, polyline.getLineEnds().first);
        assertEquals(LineEndType.NONE, polyline.getLineEnds().second);
        assertTrue(polyline.getVertices().isEmpty());
        assertEquals(new PointF(), new StraightLineAnnotation(store, true).getEndpoints().first);
    }
}
