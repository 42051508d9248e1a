/*
 * Fills its bounds with one colour and draws the given border paint over the same rect. Its
 * intrinsic size is fixed at construction and never taken from the bounds.
 */
package com.pspdfkit.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A page not yet rendered: its bounds filled with the paper colour, and framed.
 */
public final class PagePlaceholderDrawable extends Drawable {
    private final Paint fill = new Paint();
    private final int width;
    private final int height;
    private final Paint borderPaint;

    public PagePlaceholderDrawable(int fillColor, int width, int height, Paint borderPaint) {
        fill.setColor(fillColor);
        this.width = width;
        this.height = height;
        this.borderPaint = borderPaint;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), fill);
        // The border is drawn second so it stays on top of the fill.
        canvas.drawRect(getBounds(), borderPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the fill paint. The border paint is the caller's own
        // object and is left as given.
        fill.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
