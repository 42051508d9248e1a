/*
 * A Drawable that paints up to two icons side by side. The constructor loads and mutates the icons
 * it is asked to show. setUndoEnabled and setRedoEnabled change their alpha from the next draw on.
 * The tint, colour filter and drawable state it receives are passed on to both icons, so the host
 * item's tint and states colour them.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import drawables.DrawableLoader;

/**
 * The face of an undo/redo item: the undo icon in the left half and the redo icon in the right half, each one
 * shown only when the configuration offers it and dimmed while there is nothing to undo or redo.
 */
public class UndoRedoView extends Drawable {
    private static final int DISABLED_ALPHA = 0x66;

    @Nullable private final Drawable undoIcon;
    @Nullable private final Drawable redoIcon;
    private boolean undoEnabled;
    private boolean redoEnabled;

    public UndoRedoView(@NonNull Context context, boolean showUndo, boolean showRedo, @DrawableRes int undoIcon,
                        @DrawableRes int redoIcon) {
        // Mutating gives each icon its own state, so the alpha and tint set here don't reach other
        // users of the same resource drawable.
        this.undoIcon = showUndo ? mutated(DrawableLoader.getDrawable(context, undoIcon)) : null;
        this.redoIcon = showRedo ? mutated(DrawableLoader.getDrawable(context, redoIcon)) : null;
    }

    @Nullable
    private static Drawable mutated(@Nullable Drawable icon) {
        return icon != null ? icon.mutate() : null;
    }

    public void setUndoEnabled(boolean enabled) {
        undoEnabled = enabled;
        // Asks the host to redraw, so the new alpha shows.
        invalidateSelf();
    }

    public void setRedoEnabled(boolean enabled) {
        redoEnabled = enabled;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        // Each icon gets one half of the bounds.
        final int middle = bounds.centerX();
        drawIcon(canvas, undoIcon, undoEnabled, bounds.left, middle, bounds);
        drawIcon(canvas, redoIcon, redoEnabled, middle, bounds.right, bounds);
    }

    private static void drawIcon(Canvas canvas, @Nullable Drawable icon, boolean enabled, int left, int right, Rect bounds) {
        if (icon == null) {
            return;
        }
        // Each icon is a square as large as its half and the height allow, centred in that half:
        // for bounds 0..100 by 0..40 the undo icon sits at 5..45 and the redo icon at 55..95.
        final int size = Math.min(right - left, bounds.height());
        final int x = (left + right - size) / 2;
        final int y = bounds.centerY() - size / 2;
        icon.setBounds(x, y, x + size, y + size);
        // Alpha is set on every draw, as the enabled flags can change between draws.
        icon.setAlpha(enabled ? 0xff : DISABLED_ALPHA);
        icon.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        // Two icons take twice the undo icon's width.
        return undoIcon != null && redoIcon != null ? 2 * undoIcon.getIntrinsicWidth()
                : undoIcon != null ? undoIcon.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return undoIcon != null ? undoIcon.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        for (Drawable icon : new Drawable[]{undoIcon, redoIcon}) {
            if (icon != null) {
                icon.setColorFilter(colorFilter);
            }
        }
    }

    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        for (Drawable icon : new Drawable[]{undoIcon, redoIcon}) {
            if (icon != null) {
                icon.setTintList(tint);
            }
        }
    }

    /** The icons follow the item's state, so that its tint colours them. */
    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(@NonNull int[] state) {
        for (Drawable icon : new Drawable[]{undoIcon, redoIcon}) {
            if (icon != null) {
                icon.setState(state);
            }
        }
        // Returning true makes the drawable redraw with the icons' new state.
        return true;
    }

    @Override
    public int getOpacity() {
        // Translucent because of the dimmed icons and the empty space around them.
        return PixelFormat.TRANSLUCENT;
    }
}
