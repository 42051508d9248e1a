/*
 * A ViewGroup holding up to two MenuViews: a main menu, and a submenu that exists only when the
 * bar was marked as able to show one. Both are created lazily, on first request. Orientation is
 * decided at each measure, by whether the parent is a ScrollView. The menus are stacked across the
 * bar, so its length is the longest menu and its thickness is their sum.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import menu.MenuView;

/**
 * Holds the main menu and, below it (or beside it when vertical), the open submenu. It is a row
 * unless the container has put it into a vertical scroll view.
 */
public class MenuBar extends ViewGroup {

    /** Whether this bar can show submenus; without it there is no secondary menu. */
    public boolean isSubmenu;
    /**
     * Created on first request and added as a child.
     */
    @Nullable public MenuView primaryMenu;
    @Nullable public MenuView secondaryMenu;

    public MenuBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsSubmenu(boolean isSubmenu) {
        // Affects only later calls to getSecondaryMenu. A submenu already created stays.
        this.isSubmenu = isSubmenu;
    }

    public MenuView getPrimaryMenu(boolean createIfNotCreated) {
        if (primaryMenu == null && createIfNotCreated) {
            primaryMenu = new MenuView(getContext());
            addView(primaryMenu);
        }
        return primaryMenu;
    }

    @Nullable
    public MenuView getSecondaryMenu(boolean createIfNotCreated) {
        // Both the create flag and isSubmenu are needed, otherwise this returns whatever already
        // exists, possibly null.
        if (secondaryMenu == null && createIfNotCreated && isSubmenu) {
            secondaryMenu = new MenuView(getContext());
            addView(secondaryMenu);
        }
        return secondaryMenu;
    }

    /** Shows the items in the main menu and closes the submenu. */
    public void setMenuItems(@NonNull List<MenuItem> menuItems) {
        if (secondaryMenu != null) {
            // The submenu is emptied first so it never shows the items of a group from the old
            // list.
            secondaryMenu.setMenuItems(Collections.emptyList());
        }
        getPrimaryMenu(true).setMenuItems(menuItems);
    }

    /** Removes the item views; the menus themselves stay. */
    @Override
    public void removeAllViews() {
        // Clears only the items inside the menus, leaving the two MenuViews as children.
        if (primaryMenu != null) {
            primaryMenu.removeAllViews();
        }
        if (secondaryMenu != null) {
            secondaryMenu.removeAllViews();
        }
    }

    /** The length of the main menu's shown items along the bar, in pixels. */
    public int getTotalChildrenSize() {
        final MenuView menu = getPrimaryMenu(true);
        int size = 0;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).getVisibility() != GONE) {
                // Counts each visible item as one full itemSize, not its measured size.
                size += menu.itemSize;
            }
        }
        return size;
    }

    /** The largest length up to {@code availableSize} that shows whole items only. */
    public int calculateFittedSize(int availableSize) {
        final int itemSize = getPrimaryMenu(true).itemSize;
        // For example, 500 px with 144 px items gives 3 × 144 = 432. If not even one item fits,
        // say 100 px, the available size is returned unchanged.
        final int fitted = availableSize / itemSize * itemSize;
        return fitted > 0 ? fitted : availableSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any parent other than a ScrollView means a row.
        final boolean horizontal = !(getParent() instanceof ScrollView);
        final int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0;
        int thickness = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final MenuView menu = (MenuView) getChildAt(i);
            // The orientation is passed to each menu before measuring.
            menu.horizontal = horizontal;
            // Menus are measured at their natural size, and this bar ignores its own measure
            // specs.
            menu.measure(unspecified, unspecified);
            length = Math.max(length, horizontal ? menu.getMeasuredWidth() : menu.getMeasuredHeight());
            thickness += horizontal ? menu.getMeasuredHeight() : menu.getMeasuredWidth();
        }
        setMeasuredDimension(horizontal ? length : thickness, horizontal ? thickness : length);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final MenuView menu = (MenuView) getChildAt(i);
            // In a row the menus stack downwards, and in a column they stack to the right, each
            // starting where the previous one ended.
            final int left = menu.horizontal ? 0 : offset;
            final int top = menu.horizontal ? offset : 0;
            menu.layout(left, top, left + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
            offset += menu.horizontal ? menu.getMeasuredHeight() : menu.getMeasuredWidth();
        }
    }
}
