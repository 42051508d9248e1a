/*
 * Hosts a MenuBar inside a scroll view so a toolbar can scroll its items when they do not fit. The
 * orientation follows the parent BaseToolbar's docking position, read from its layout params on
 * every measure, layout and background update: TOP uses a horizontal scroll view, every other
 * position a vertical one. onMeasure creates the needed scroll view lazily, moves the menu bar
 * into it and detaches the other, then limits the size under AT_MOST so the rest scrolls. The
 * background is a rounded rectangle whose rounded corners face away from the docked edge.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.pspdfkit.internal.DensityUtils;

import java.util.List;

import menu.MenuView;

/**
 * Container used by the Toolbar to host its menu bar inside a scroll view, so users can scroll
 * the items to access all the possible menu items for given toolbar when there is not enough space.
 */
public class ToolbarMenuContainer extends ViewGroup {

    /** The color used for the background. */
    @ColorInt public int backgroundColor;
    /**
     * Created in the constructor and moved between the two scroll views by onMeasure; a view has
     * one parent at a time, so it is always removed from one before being added to the other.
     */
    @NonNull public final MenuBar menuBar;
    /**
     * Each scroll view stays null until the first measure in its orientation and is kept for
     * reuse; at most one is attached to this container at a time.
     */
    @Nullable public HorizontalScrollView horizontalScrollView;
    @Nullable public ScrollView verticalScrollView;

    /**
     * 48 dp in pixels, computed once; at a density of 2.0 that is 96 px.
     */
    public final int fadingEdgeLength;

    public ToolbarMenuContainer(@NonNull Context context) {
        this(context, null);
    }

    public ToolbarMenuContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarMenuContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        menuBar = new MenuBar(context, attrs, defStyle);
        menuBar.setIsSubmenu(true);
        fadingEdgeLength = DensityUtils.dpToPx(getContext(), 48);
    }

    @NonNull
    public MenuView getPrimaryMenuView(boolean createIfNotCreated) {
        return menuBar.getPrimaryMenu(createIfNotCreated);
    }

    @Nullable
    public MenuView getSecondaryMenuView(boolean createIfNotCreated) {
        // May return null, unlike the primary menu view.
        return menuBar.getSecondaryMenu(createIfNotCreated);
    }

    @NonNull
    public MenuBar getMenuBar() {
        return menuBar;
    }

    /**
     * Uses the parent toolbar's position, or its layout params' default when no position is set,
     * and TOP when the parent is not a BaseToolbar or has no layout params. The parent's layout
     * params must be ToolbarCoordinatorLayout.LayoutParams, otherwise the cast throws
     * ClassCastException.
     */
    @NonNull
    public ToolbarCoordinatorLayout.LayoutParams.Position getPosition() {
        final ToolbarCoordinatorLayout.LayoutParams.Position defaultPosition = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        if (getParent() instanceof BaseToolbar) {
            final BaseToolbar toolbar = (BaseToolbar) getParent();
            final ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            if (layoutParams != null) {
                ToolbarCoordinatorLayout.LayoutParams.Position position = ((ToolbarCoordinatorLayout.LayoutParams) layoutParams).position;
                if (position == null) {
                    position = ((ToolbarCoordinatorLayout.LayoutParams) layoutParams).defaultPosition;
                }
                return position;
            }
        }
        return defaultPosition;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The background is rebuilt only when the bounds changed, which is also when a change of
        // docking position shows up here.
        if (changed) {
            updateBackground();
        }
        // Places the scroll view for the current position at the origin with its measured size;
        // the other scroll view is not attached, so it needs no layout.
        if (getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            if (horizontalScrollView != null) {
                horizontalScrollView.layout(0, 0, horizontalScrollView.getMeasuredWidth(),
                        horizontalScrollView.getMeasuredHeight());
            }
        } else {
            if (verticalScrollView != null) {
                verticalScrollView.layout(0, 0, verticalScrollView.getMeasuredWidth(),
                        verticalScrollView.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            if (horizontalScrollView == null) {
                horizontalScrollView = new HorizontalScrollView(getContext());
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                horizontalScrollView.setHorizontalFadingEdgeEnabled(true);
                horizontalScrollView.setFadingEdgeLength(fadingEdgeLength);
                updateBackground();
            }

            // Detaching the vertical scroll view and emptying it frees the menu bar so it can be
            // added to the horizontal one.
            if (verticalScrollView != null && verticalScrollView.getParent() == this) {
                removeView(verticalScrollView);
                verticalScrollView.removeAllViews();
            }
            // True on the first measure and after removeAllViews or a switch from vertical, so the
            // menu bar is added only once.
            if (horizontalScrollView.getParent() == null) {
                horizontalScrollView.addView(menuBar);
                addView(horizontalScrollView);
            }

            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            // Only an AT_MOST limit shrinks: for example with 300 px available and items needing
            // 420 px, the width becomes calculateFittedSize(300); EXACTLY and UNSPECIFIED keep the
            // given size.
            if (widthMode == MeasureSpec.AT_MOST && menuBar.getTotalChildrenSize() > widthSize) {
                widthSize = menuBar.calculateFittedSize(widthSize);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);

            horizontalScrollView.measure(widthMeasureSpec, heightMeasureSpec);

            // The container takes exactly the scroll view's measured size.
            setMeasuredDimension(horizontalScrollView.getMeasuredWidth(),
                    horizontalScrollView.getMeasuredHeight());
        } else {
            if (verticalScrollView == null) {
                verticalScrollView = new ScrollView(getContext());
                verticalScrollView.setVerticalScrollBarEnabled(false);
                verticalScrollView.setVerticalFadingEdgeEnabled(true);
                verticalScrollView.setFadingEdgeLength(fadingEdgeLength);
                updateBackground();
            }

            if (horizontalScrollView != null && horizontalScrollView.getParent() == this) {
                removeView(horizontalScrollView);
                horizontalScrollView.removeAllViews();
            }
            if (verticalScrollView.getParent() == null) {
                verticalScrollView.addView(menuBar);
                addView(verticalScrollView);
            }
            // Same rule along the height for the vertical case: under AT_MOST, items taller than
            // the space give calculateFittedSize of the available height.
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.AT_MOST && menuBar.getTotalChildrenSize() > heightSize) {
                heightSize = menuBar.calculateFittedSize(heightSize);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

            verticalScrollView.measure(widthMeasureSpec, heightMeasureSpec);

            setMeasuredDimension(verticalScrollView.getMeasuredWidth(),
                    verticalScrollView.getMeasuredHeight());
        }
    }

    /**
     * Removes the scroll views from this container, the menu bar from its scroll view, so that the
     * next measure can add it again, and the item views from the menu bar.
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        if (menuBar.getParent() != null) {
            ((ViewGroup) menuBar.getParent()).removeView(menuBar);
        }
        menuBar.removeAllViews();
    }

    /**
     * Sets the background color of this view and of its menu bar.
     *
     * @param color The color to set as a background.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Stored so updateBackground can rebuild the drawable with the same color when the
        // position changes; until set it is 0, which is fully transparent.
        backgroundColor = color;
        menuBar.setBackgroundColor(color);
        updateBackground();
    }

    /**
     * Radii come in pairs for top-left, top-right, bottom-right and bottom-left, in pixels. TOP
     * rounds the two bottom corners by 8, LEFT rounds the two right corners, and any other
     * position, such as RIGHT, rounds the two left corners.
     */
    public final void updateBackground() {
        final ToolbarCoordinatorLayout.LayoutParams.Position position = getPosition();
        final GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);

        final float[] cornerRadii;
        if (position == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            cornerRadii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 8.0f, 8.0f, 8.0f, 8.0f};
        } else if (position == ToolbarCoordinatorLayout.LayoutParams.Position.LEFT) {
            cornerRadii = new float[]{0.0f, 0.0f, 8.0f, 8.0f, 8.0f, 8.0f, 0.0f, 0.0f};
        } else {
            cornerRadii = new float[]{8.0f, 8.0f, 0.0f, 0.0f, 0.0f, 0.0f, 8.0f, 8.0f};
        }

        shapeDrawable.setCornerRadii(cornerRadii);
        shapeDrawable.setColor(backgroundColor);
        ViewCompat.setBackground(this, shapeDrawable);
    }

    /**
     * Only passes the items to the menu bar; the scroll views and sizes update on the next
     * measure.
     */
    public void setMenuItems(@NonNull final List<MenuItem> menuItems) {
        menuBar.setMenuItems(menuItems);
    }
}
