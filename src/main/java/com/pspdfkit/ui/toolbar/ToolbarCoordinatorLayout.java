/*
 * Lays out toolbars as children of a FrameLayout and turns each toolbar's docked side into width,
 * height and gravity just before every measure pass. displayContextualToolbar and
 * removeContextualToolbar keep the shown toolbar in contextualToolbar and report each change to
 * the listener. moveToolbar picks a new side from a drop point and stores it in the layout params
 * and in the settings. It then relies on the next measure to apply that side.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EnumSet;

import settings.ToolbarSettings;

/**
 * Hosts the contextual toolbar over its other children and docks each toolbar at the side its
 * layout params name: across the top, or down the left or right edge. A toolbar dragged and
 * dropped moves to the nearest side it allows.
 */
public class ToolbarCoordinatorLayout extends FrameLayout {

    @Nullable public ContextualToolbarListener contextualToolbarListener;
    /**
     * The toolbar currently added as a child, or null when none is shown.
     */
    @Nullable public BaseToolbar<?> contextualToolbar;

    public ToolbarCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public ToolbarCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContextualToolbarListener(@Nullable ContextualToolbarListener listener) {
        contextualToolbarListener = listener;
    }

    /** Shows the toolbar, in place of the one shown before. */
    public void displayContextualToolbar(@NonNull BaseToolbar<?> toolbar) {
        // Showing the same toolbar again adds nothing and fires no callbacks.
        if (toolbar == contextualToolbar) {
            return;
        }
        final boolean wasShown = contextualToolbar != null;
        if (wasShown) {
            removeView(contextualToolbar);
        }
        contextualToolbar = toolbar;
        // It is added last, so it draws above the children added before it.
        addView(toolbar);
        if (contextualToolbarListener != null) {
            contextualToolbarListener.onContextualToolbarChanged(toolbar);
            // onContextualToolbarChanged fires on every swap. onContextualToolbarShown fires only
            // when no toolbar was showing before, so a swap is not reported as a new showing.
            if (!wasShown) {
                contextualToolbarListener.onContextualToolbarShown();
            }
        }
    }

    public void removeContextualToolbar() {
        if (contextualToolbar == null) {
            return;
        }
        removeView(contextualToolbar);
        contextualToolbar = null;
        if (contextualToolbarListener != null) {
            contextualToolbarListener.onContextualToolbarHidden();
        }
    }

    /** Docks the toolbar at the allowed side nearest to the drop point (in this layout's coordinates). */
    public void moveToolbar(@NonNull BaseToolbar<?> toolbar, float x, float y) {
        // Precondition: the toolbar carries this class's LayoutParams; otherwise the cast throws
        // ClassCastException.
        final LayoutParams params = (LayoutParams) toolbar.getLayoutParams();
        final LayoutParams.Position from = params.position != null ? params.position : params.defaultPosition;
        LayoutParams.Position to = from;
        float nearest = Float.MAX_VALUE;
        for (LayoutParams.Position position : params.allowedPositions) {
            // The distance to each edge is y for the top, x for the left and width minus x for the
            // right. Example: with a width of 1000, a drop at (900, 300) gives TOP 300, LEFT 900
            // and RIGHT 100, so RIGHT wins if it is allowed. The strict comparison keeps the first
            // of equal distances, in EnumSet order TOP, LEFT, RIGHT.
            final float distance = position == LayoutParams.Position.TOP ? y
                    : position == LayoutParams.Position.LEFT ? x : getWidth() - x;
            if (distance < nearest) {
                nearest = distance;
                to = position;
            }
        }
        // This also covers an empty allowed set, where to stays equal to from, so nothing is
        // stored or reported.
        if (to == from) {
            return;
        }
        params.position = to;
        // setLayoutParams requests a layout, and the dock call in onMeasure turns the new position
        // into size and gravity.
        toolbar.setLayoutParams(params);
        ToolbarSettings.get(getContext()).setPosition(toolbar, to);
        if (contextualToolbarListener != null) {
            contextualToolbarListener.onContextualToolbarPositionChanged(toolbar, from, to);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Docking runs before FrameLayout measures, so children are measured with their current
        // side's size and gravity. Children with other layout params are left alone.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).dock();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public enum Position { TOP, LEFT, RIGHT }

        /** The current side; null until the toolbar is moved, meaning {@link #defaultPosition}. */
        @Nullable public Position position;
        @NonNull public Position defaultPosition;
        /**
         * Iterated by moveToolbar; a move never picks a side outside this set.
         */
        @NonNull public EnumSet<Position> allowedPositions;

        public LayoutParams(@NonNull Position defaultPosition, @NonNull EnumSet<Position> allowedPositions) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.defaultPosition = defaultPosition;
            this.allowedPositions = allowedPositions;
        }

        /** Spans the docked edge and wraps the other way. */
        void dock() {
            final Position side = position != null ? position : defaultPosition;
            width = side == Position.TOP ? MATCH_PARENT : WRAP_CONTENT;
            height = side == Position.TOP ? WRAP_CONTENT : MATCH_PARENT;
            // LEFT and RIGHT pin the toolbar to that edge at full height, while TOP pins it to the
            // top at full width.
            gravity = side == Position.TOP ? Gravity.TOP : side == Position.LEFT ? Gravity.LEFT : Gravity.RIGHT;
        }
    }
}
