/*
 * Builds a path for a short horizontal line with a marker at each end and strokes it with one
 * paint. The path is rebuilt whenever the bounds change, and draw only strokes what was built, so
 * nothing shows until bounds are set. Every marker is outlined rather than filled, because the
 * paint style is STROKE.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import annotations2.LineEndType;
import inspector.font.LinePreviewStyle;

/**
 * A horizontal line across the bounds, with its start and end drawn as the given line end types.
 */
public class LineEndPreviewDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final LineEndType start;
    private final LineEndType end;

    public LineEndPreviewDrawable(Context context, int color, float strokeWidth, LinePreviewStyle style, LineEndType start, LineEndType end) {
        this.start = start;
        this.end = end;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Line ends are 5 strokes wide, and the line is inset so that they fit.
        float size = paint.getStrokeWidth() * 5;
        // With stroke width 2 and bounds 100 wide and 40 high from the origin, size is 10. The
        // line then runs from x 10 to 90 at y 20, and each marker fits in the 10 units left at
        // each side.
        float y = bounds.exactCenterY();
        float left = bounds.left + size;
        float right = bounds.right - size;
        path.reset();
        path.moveTo(left, y);
        path.lineTo(right, y);
        // The start marker faces left (-1) and the end marker faces right (1).
        addLineEnd(start, left, y, -1, size);
        addLineEnd(end, right, y, 1, size);
    }

    /** Adds a line end at (x, y); direction is -1 when the line runs to the right of it, 1 when to the left. */
    private void addLineEnd(LineEndType type, float x, float y, float direction, float size) {
        float h = size / 2;
        // One size inward along the line: a start at x 10 with size 10 gives back 20.
        float back = x - direction * size;
        switch (type) {
            case SQUARE:
                // Square and circle are centred on the end point and are one size across.
                path.addRect(x - h, y - h, x + h, y + h, Path.Direction.CW);
                break;
            case CIRCLE:
                path.addCircle(x, y, h, Path.Direction.CW);
                break;
            case DIAMOND:
                path.moveTo(x - h, y);
                path.lineTo(x, y - h);
                path.lineTo(x + h, y);
                path.lineTo(x, y + h);
                path.close();
                break;
            case OPEN_ARROW:
            case CLOSED_ARROW:
            case REVERSE_OPEN_ARROW:
            case REVERSE_CLOSED_ARROW:
                // An arrow points outwards at the line end, a reverse arrow inwards from it.
                boolean reverse = type == LineEndType.REVERSE_OPEN_ARROW || type == LineEndType.REVERSE_CLOSED_ARROW;
                float tip = reverse ? back : x;
                float base = reverse ? x : back;
                path.moveTo(base, y - h);
                path.lineTo(tip, y);
                path.lineTo(base, y + h);
                // An open arrow stays two strokes; a closed one gets its third side from close().
                if (type == LineEndType.CLOSED_ARROW || type == LineEndType.REVERSE_CLOSED_ARROW) {
                    path.close();
                }
                break;
            case BUTT:
                path.moveTo(x, y - h);
                path.lineTo(x, y + h);
                break;
            case SLASH:
                // The slash leans from lower left to upper right, since y grows downward on the
                // canvas.
                path.moveTo(x - h / 2, y + h);
                path.lineTo(x + h / 2, y - h);
                break;
            // Any other type adds nothing, leaving a plain line end.
            default:
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Redraws so the new alpha shows.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
