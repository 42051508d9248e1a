package com.pspdfkit.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * The undo and redo icons side by side, undo on the left; a disabled half is dimmed.
 */
public class UndoRedoDrawable extends Drawable {
    private static final int DISABLED_ALPHA = 0x60;

    private final Drawable undo;
    private final Drawable redo;
    private boolean undoEnabled;
    private boolean redoEnabled;
    private int alpha = 0xff;

    public UndoRedoDrawable(Context context, boolean undoEnabled, boolean redoEnabled, int undoIcon, int redoIcon) {
        undo = AppCompatResources.getDrawable(context, undoIcon).mutate();
        redo = AppCompatResources.getDrawable(context, redoIcon).mutate();
        this.undoEnabled = undoEnabled;
        this.redoEnabled = redoEnabled;
    }

    public void setUndoEnabled(boolean enabled) {
        undoEnabled = enabled;
        invalidateSelf();
    }

    public void setRedoEnabled(boolean enabled) {
        redoEnabled = enabled;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        final int half = bounds.width() / 2;
        final int size = Math.min(half, bounds.height());
        final int top = bounds.centerY() - size / 2;
        undo.setBounds(bounds.left + half - size, top, bounds.left + half, top + size);
        redo.setBounds(bounds.left + half, top, bounds.left + half + size, top + size);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        undo.setAlpha(undoEnabled ? alpha : alpha * DISABLED_ALPHA / 0xff);
        redo.setAlpha(redoEnabled ? alpha : alpha * DISABLED_ALPHA / 0xff);
        undo.draw(canvas);
        redo.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return undo.getIntrinsicWidth() + redo.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.max(undo.getIntrinsicHeight(), redo.getIntrinsicHeight());
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        undo.setColorFilter(colorFilter);
        redo.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /** The item's tint and state reach both icons. */
    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        undo.setTintList(tint);
        redo.setTintList(tint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(@NonNull int[] state) {
        return undo.setState(state) | redo.setState(state);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
