/*
 * Computes stroke widths and the area that a line end shape covers. getLineEndBounds writes the
 * shape as corner offsets in a frame aligned with the segment. It then rotates them into page
 * coordinates, takes their bounding box and widens it by half the line width.
 */
package com.pspdfkit.internal;

import android.graphics.PointF;
import android.graphics.RectF;

import annotations2.Annotation;
import annotations2.BorderStyle;
import annotations2.LineEndType;

/**
 * Geometry of annotation strokes and line ends.
 */
public final class StrokeGeometry {
    /** Size of a line end shape per unit of line width. */
    private static final float LINE_END_SCALE = 6f;

    private StrokeGeometry() {}

    /** The width of the drawn stroke: the border width, or 0 without a border. */
    public static float getStrokeWidth(Annotation annotation) {
        return annotation.getBorderStyle() == BorderStyle.NONE ? 0f : annotation.getBorderWidth();
    }

    /**
     * The bounds of the line end drawn at end, on the segment coming from adjacent, stroke included.
     */
    public static RectF getLineEndBounds(PointF end, PointF adjacent, LineEndType type, float lineWidth) {
        // Shapes are six times the line width, with a floor of one unit so thin lines still get
        // visible ends; a width of 2 gives s = 12 and h = 6.
        final float s = LINE_END_SCALE * Math.max(lineWidth, 1f);
        final float h = s / 2f;
        // Shape corners as (along, across) pairs; "along" points from adjacent towards end.
        final float[] shape;
        switch (type) {
            case SQUARE:
            case CIRCLE:
                // A circle fits the same square box as the square end.
                shape = new float[] {-h, -h, h, -h, h, h, -h, h};
                break;
            case DIAMOND:
                shape = new float[] {-h, 0, 0, -h, h, 0, 0, h};
                break;
            case OPEN_ARROW:
            case CLOSED_ARROW:
                shape = new float[] {0, 0, -s, -h, -s, h};
                break;
            case REVERSE_OPEN_ARROW:
            case REVERSE_CLOSED_ARROW:
                shape = new float[] {0, -h, 0, h, s, 0};
                break;
            case BUTT:
                shape = new float[] {0, -h, 0, h};
                break;
            case SLASH:
                shape = new float[] {-h / 2, -h, h / 2, h};
                break;
            // Any type not listed, NONE included, covers only the end point itself.
            default:
                shape = new float[] {0, 0};
        }
        float dx = end.x - adjacent.x;
        float dy = end.y - adjacent.y;
        final float length = (float) Math.hypot(dx, dy);
        // A zero-length segment has no direction, so the shape is laid along the positive x axis.
        if (length > 0) {
            dx /= length;
            dy /= length;
        } else {
            dx = 1;
            dy = 0;
        }
        final RectF bounds = new RectF(end.x, end.y, end.x, end.y);
        for (int i = 0; i < shape.length; i += 2) {
            // Rotates (along, across) onto the unit direction; for a segment pointing right, an
            // arrow at width 2 spans 12 to the left of the end and 6 above and below it.
            final float x = end.x + shape[i] * dx - shape[i + 1] * dy;
            final float y = end.y + shape[i] * dy + shape[i + 1] * dx;
            bounds.set(Math.min(bounds.left, x), Math.min(bounds.top, y), Math.max(bounds.right, x), Math.max(bounds.bottom, y));
        }
        // Half the line width on each side covers the stroke drawn along the shape's outline; NONE
        // adds nothing.
        final float stroke = type == LineEndType.NONE ? 0 : lineWidth / 2f;
        bounds.inset(-stroke, -stroke);
        return bounds;
    }
}
