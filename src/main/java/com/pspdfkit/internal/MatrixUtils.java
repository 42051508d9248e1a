/*
 * Static helpers: a finite check for scale factors, an axis-aligned rect-to-rect matrix, and
 * in-place point mapping.
 */
package com.pspdfkit.internal;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * Matrix helpers for PDF rects, whose top may lie below or above their bottom.
 */
public final class MatrixUtils {
    private MatrixUtils() {}

    /** Whether a scale factor can be used: neither NaN nor infinite. */
    public static boolean isValidScale(float scale) {
        return !Float.isNaN(scale) && !Float.isInfinite(scale);
    }

    /**
     * The scale and translation that maps from onto to, side by side. Unlike
     * {@link Matrix#setRectToRect} it takes rects with top greater than bottom. A side of zero length
     * keeps the scale 1 on that axis.
     */
    public static Matrix rectToRect(RectF from, RectF to) {
        // Signed heights carry a flip. For from top 10 and bottom 0 (height -10) mapped onto top 0
        // and bottom 40 (height 40), sy is -4 and the y shift is 0 - 10 × -4 = 40. So y 10 goes to
        // 0 and y 0 goes to 40.
        final float sx = from.width() != 0 ? to.width() / from.width() : 1f;
        final float sy = from.height() != 0 ? to.height() / from.height() : 1f;
        final Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        // postTranslate after setScale applies the scale first, so from's left and top land
        // exactly on to's.
        matrix.postTranslate(to.left - from.left * sx, to.top - from.top * sy);
        return matrix;
    }

    /** Maps the point in place. */
    public static void mapPoint(PointF point, Matrix matrix) {
        // mapPoints works on a float array, so the point is copied out and written back.
        final float[] xy = {point.x, point.y};
        matrix.mapPoints(xy);
        point.set(xy[0], xy[1]);
    }

    /** Maps each point in place. */
    public static void mapPoints(List<PointF> points, Matrix matrix) {
        for (PointF point : points) {
            mapPoint(point, matrix);
        }
    }
}
