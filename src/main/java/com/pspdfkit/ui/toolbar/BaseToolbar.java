/*
 * A contextual toolbar built as a ViewGroup holding three children: a close item, a
 * ToolbarMenuContainer with the menu items, and a drag handle. setMenuItems stores the raw items,
 * and regroup runs them through the grouping rule with the measured capacity, highlights groups,
 * lets subclasses post-process, and pushes the result to the container. onMeasure works out from
 * the available length how many item slots fit and regroups whenever that number changes, so
 * grouping follows the toolbar's size. Taps in the menu views go through onItemTapped, which
 * toggles group submenus or forwards to onMenuItemClick. Id lookups search both the grouped and
 * the raw lists, and dragging the handle moves the toolbar within a ToolbarCoordinatorLayout.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;
import com.pspdfkit.internal.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import grouping.ItemGroupingRule;
import menu.MenuView;

/**
 * The base of the contextual toolbars: a close item, the menu items in a scrollable container
 * (grouped by the grouping rule for the space there is) and a drag handle. Laid out in a row when
 * docked at the top, in a column otherwise.
 *
 * @param <T> the controller the toolbar acts on.
 */
public abstract class BaseToolbar<T> extends ViewGroup {

    /** The close item; a tap on it reaches {@link #onMenuItemClick(MenuItem)}. */
    @NonNull public final MenuItem closeButton;
    /**
     * Same object as closeButton, as is closeItem, so any change to one shows on all three.
     */
    @NonNull public final MenuItem exitButton;
    @NonNull public final MenuItem closeItem;
    /**
     * Its position, not this view's layout params, decides row or column in onMeasure and
     * onLayout.
     */
    @NonNull public final ToolbarMenuContainer menuContainer;
    @NonNull public final ImageView dragButton;
    /**
     * Read on every regroup. Replace it through setMenuItemGroupingRule so the menu is regrouped
     * at once.
     */
    @NonNull public ItemGroupingRule menuItemGroupingRule;
    /**
     * The items as last set, ungrouped. setMenuItems copies the caller's list into it.
     */
    @NonNull public List<MenuItem> menuItems = new ArrayList<>();
    /**
     * The output of the last regroup, after processMenuItems. It is replaced as a whole each time,
     * never edited in place.
     */
    @NonNull public List<MenuItem> groupedMenuItems = new ArrayList<>();
    /** The group whose submenu is open, if any. */
    @Nullable public MenuItem openGroup;
    /**
     * Read in onMeasure, which swaps the close icon only while this is true.
     */
    public boolean useBackButtonForCloseWhenHorizontal = true;
    /** How many items fit in the menu container, from the last measure. */
    public int capacity = Integer.MAX_VALUE;

    /**
     * Side length in pixels of the close item, the drag handle and each slot counted for capacity.
     */
    private final int itemSize;
    private final Drawable closeIcon;
    private final Drawable backIcon;
    /**
     * Raw screen coordinates of the ACTION_DOWN that started a drag. Later moves translate the
     * toolbar by the distance from this point.
     */
    private float dragStartX;
    private float dragStartY;

    public BaseToolbar(@NonNull Context context) {
        super(context);
        // 48 dp in pixels, so the slot size follows screen density.
        itemSize = DensityUtils.dpToPx(context, 48);
        // Toolbars that never set layout params are docked at the top.
        setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(ToolbarCoordinatorLayout.LayoutParams.Position.TOP,
                EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));
        menuItemGroupingRule = new ItemGroupingRule(context);

        closeIcon = context.getDrawable(R.drawable.toolbar_close);
        backIcon = context.getDrawable(R.drawable.toolbar_back);
        // Created with START alignment and the theme's icon colours. It is always the first child,
        // and onLayout always puts it at the origin.
        closeButton = MenuItem.createSingleItem(context, R.id.toolbar_close_item, closeIcon,
                context.getString(R.string.toolbar_close), getDefaultIconsColor(), getDefaultIconsColorActivated(),
                MenuItem.ItemAlignment.START, false);
        exitButton = closeButton;
        closeItem = closeButton;
        // The close item is wired to onMenuItemClick directly, bypassing onItemTapped, so it never
        // opens or closes a submenu.
        closeButton.setOnClickListener(v -> onMenuItemClick(closeButton));
        addView(closeButton);

        // Reads the theme's colorPrimary, falling back to the given colour. It is applied to the
        // container as well so the two backgrounds match.
        final int backgroundColor = themeColor(android.R.attr.colorPrimary, 0xff37474f);
        setBackgroundColor(backgroundColor);
        menuContainer = new ToolbarMenuContainer(context);
        menuContainer.setBackgroundColor(backgroundColor);
        menuContainer.getPrimaryMenuView(true).setOnItemClickListener(this::onItemTapped);
        // Checked for null, since a container may have no submenu view.
        final MenuView submenu = menuContainer.getSecondaryMenuView(true);
        if (submenu != null) {
            submenu.setOnItemClickListener(this::onItemTapped);
        }
        addView(menuContainer);

        dragButton = new ImageView(context);
        dragButton.setImageResource(R.drawable.toolbar_drag);
        dragButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Hidden until setDraggable(true). onMeasure reserves a slot for it only while it is
        // visible.
        dragButton.setVisibility(GONE);
        // The listener's return value decides whether the handle keeps receiving the rest of the
        // gesture.
        dragButton.setOnTouchListener((v, event) -> onDragEvent(event));
        setDragButtonColor(getDefaultIconsColor());
        addView(dragButton);
    }

    /** Whether the toolbar has a controller to act on. */
    public abstract boolean isControllerSet();

    /**
     * Called for a tap on the close item or on a menu item, enabled or not, and on a group that
     * doesn't open its submenu. Hands on to {@link #onItemClicked(MenuItem)} unless overridden.
     */
    public void onMenuItemClick(@NonNull MenuItem item) {
        onItemClicked(item);
    }

    public void onItemClicked(@NonNull MenuItem item) {
    }

    /** Hook for subclasses to adjust the grouped items before they are shown. */
    public List<MenuItem> processMenuItems(List<MenuItem> menuItems) {
        // Runs on every regroup after grouping and group highlighting. The list returned becomes
        // groupedMenuItems and is what the container shows.
        return menuItems;
    }

    public void setMenuItems(@NonNull List<MenuItem> menuItems) {
        // Regroups at once with the current capacity, which is unlimited until the first measure.
        this.menuItems = new ArrayList<>(menuItems);
        regroup();
    }

    @NonNull
    public List<MenuItem> getGroupedMenuItems() {
        // Returns the live list. A later regroup replaces it rather than changing it.
        return groupedMenuItems;
    }

    public void setMenuItemGroupingRule(@NonNull ItemGroupingRule menuItemGroupingRule) {
        this.menuItemGroupingRule = menuItemGroupingRule;
        refreshMenu();
    }

    /** Groups the items again and lays them out, after their states changed. */
    public void refreshMenu() {
        regroup();
        // Layout is requested so the new items are measured. If the capacity changes there,
        // onMeasure regroups once more.
        requestLayout();
    }

    /** The first item with the id: among the shown items and their submenus, then among all items set. */
    @Nullable
    public MenuItem findItemById(@IdRes int id) {
        // Grouped items are searched before raw ones, and an item reachable by both paths is
        // counted once.
        final List<MenuItem> found = findAll(id);
        return found.isEmpty() ? null : found.get(0);
    }

    @Nullable
    public MenuItem findItemInList(@IdRes int id, @NonNull List<MenuItem> menuItems) {
        final List<MenuItem> found = new ArrayList<>();
        // Searches only the given list, including group submenus and their default-selected items.
        collect(menuItems, id, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Applies to every item with the id, shown or not; does nothing while there is none. */
    public void setMenuItemEnabled(@IdRes int id, boolean enabled) {
        for (MenuItem item : findAll(id)) {
            item.setEnabled(enabled);
        }
    }

    /**
     * Changes only the matching items. Grouping is not redone here, as refreshMenu does that.
     */
    public void setMenuItemVisibility(@IdRes int id, int visibility) {
        for (MenuItem item : findAll(id)) {
            item.setVisibility(visibility);
        }
    }

    public void setItemVisible(@IdRes int id, boolean visible) {
        // false maps to GONE, so the item takes no space, and MenuBar.getTotalChildrenSize skips
        // it.
        setMenuItemVisibility(id, visible ? VISIBLE : GONE);
    }

    /** Highlights a selectable item; a group holding it makes it its default and is highlighted too. */
    public void selectMenuItem(@NonNull MenuItem item) {
        // Clearing first means even a non-selectable item ends all earlier highlighting.
        clearSelection();
        if (!item.selectable) {
            return;
        }
        item.setActivated(true);
        // Marks each group whose submenu holds a highlighted item, as in regroup.
        highlightGroups();
    }

    public void clearSelection() {
        // A null id matches every item in both lists, submenus included.
        for (MenuItem item : findAll(null)) {
            item.setActivated(false);
        }
    }

    @ColorInt
    public int getDefaultIconsColor() {
        return themeColor(android.R.attr.textColorPrimaryInverse, Color.WHITE);
    }

    @ColorInt
    public int getDefaultIconsColorActivated() {
        return themeColor(android.R.attr.colorAccent, 0xffffc107);
    }

    public void setDragButtonColor(@ColorInt int color) {
        // One colour for all states, replacing any tint the drawable had.
        dragButton.setImageTintList(ColorStateList.valueOf(color));
    }

    /** Shows the drag handle, by which the toolbar is moved to another side of its layout. */
    public void setDraggable(boolean draggable) {
        dragButton.setVisibility(draggable ? VISIBLE : GONE);
    }

    /** Whether the close item shows a back arrow while the toolbar is docked at the top. */
    public void setUseBackButtonForCloseWhenHorizontal(boolean useBackButton) {
        useBackButtonForCloseWhenHorizontal = useBackButton;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final boolean horizontal = menuContainer.getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        if (useBackButtonForCloseWhenHorizontal) {
            // Reset on every measure, so a change of docking side updates the icon.
            closeButton.setIcon(horizontal ? backIcon : closeIcon);
        }
        final int mainSpec = horizontal ? widthMeasureSpec : heightMeasureSpec;
        final int crossSpec = horizontal ? heightMeasureSpec : widthMeasureSpec;
        // Length reserved for fixed items: one slot for the close item, two when the drag handle
        // shows.
        final int buttons = dragButton.getVisibility() == GONE ? itemSize : 2 * itemSize;
        // For example, a width of 400 px with 144 px slots and the handle hidden gives space 256
        // and capacity 256/144 = 1. With the handle shown, space is 112 and capacity is 0. Space
        // is clamped so it never goes negative.
        final int space = Math.max(0, MeasureSpec.getSize(mainSpec) - buttons);
        final boolean bounded = MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED;
        // An unspecified length means no limit, so every item fits ungrouped.
        final int fitting = bounded ? space / itemSize : Integer.MAX_VALUE;
        // Regrouping only when the capacity changes keeps repeated measure passes from rebuilding
        // the menu. A regroup here also closes any open submenu.
        if (fitting != capacity) {
            capacity = fitting;
            regroup();
        }

        final int itemSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        closeButton.measure(itemSpec, itemSpec);
        dragButton.measure(itemSpec, itemSpec);
        // The container may use up to the space left after the fixed items, and is unlimited when
        // the toolbar is.
        final int menuMain = MeasureSpec.makeMeasureSpec(space, bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
        // Across the bar the container gets at most the given size, and is left unspecified when
        // the parent gave no limit.
        final int menuCross = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? crossSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(crossSpec), MeasureSpec.AT_MOST);
        menuContainer.measure(horizontal ? menuMain : menuCross, horizontal ? menuCross : menuMain);

        // Length is the fixed slots plus the container's length along the bar, resolved against
        // the parent's spec.
        final int length = resolveSize(buttons
                + (horizontal ? menuContainer.getMeasuredWidth() : menuContainer.getMeasuredHeight()), mainSpec);
        // Never thinner than one slot, so the close item and handle always fit.
        final int thickness = resolveSize(Math.max(itemSize,
                horizontal ? menuContainer.getMeasuredHeight() : menuContainer.getMeasuredWidth()), crossSpec);
        setMeasuredDimension(horizontal ? length : thickness, horizontal ? thickness : length);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The close item is pinned to the top-left corner whatever the docking side.
        closeButton.layout(0, 0, itemSize, itemSize);
        if (menuContainer.getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            // In a row the container follows the close item, and the handle sits at the far end of
            // this view's own width.
            menuContainer.layout(itemSize, 0, itemSize + menuContainer.getMeasuredWidth(),
                    menuContainer.getMeasuredHeight());
            dragButton.layout(r - l - itemSize, 0, r - l, itemSize);
        } else {
            // In a column the container sits below the close item, and the handle sits at the
            // bottom.
            menuContainer.layout(0, itemSize, menuContainer.getMeasuredWidth(),
                    itemSize + menuContainer.getMeasuredHeight());
            dragButton.layout(0, b - t - itemSize, itemSize, b - t);
        }
    }

    private void regroup() {
        // Order matters: processMenuItems sees the already highlighted groups, and the container
        // gets the processed list.
        groupedMenuItems = menuItemGroupingRule.groupMenuItems(menuItems, capacity);
        highlightGroups();
        groupedMenuItems = processMenuItems(groupedMenuItems);
        // The open group is dropped because it may not be among the new items.
        openGroup = null;
        menuContainer.setMenuItems(groupedMenuItems);
    }

    /** A group holding a highlighted item shows that item and is highlighted too. */
    private void highlightGroups() {
        for (MenuItem group : groupedMenuItems) {
            // Items that are not groups contribute nothing.
            for (MenuItem item : group.isGroup() ? group.getSubMenuItems() : Collections.<MenuItem>emptyList()) {
                if (item.isHighlighted()) {
                    // If several items in one submenu are highlighted, the last one becomes the
                    // group's default.
                    group.setDefaultSelectedMenuItem(item);
                    group.setActivated(true);
                }
            }
        }
    }

    /** A tap on a group opens its submenu (or closes it again) unless the group says not to. */
    private void onItemTapped(@NonNull View view) {
        // Only MenuItem views are expected in the menu views wired to this method.
        final MenuItem item = (MenuItem) view;
        // false: the submenu view is not created just to handle a tap.
        final MenuView submenu = menuContainer.getSecondaryMenuView(false);
        if (item.isGroup() && item.openSubmenuOnClick && submenu != null) {
            // Tapping the open group again closes its submenu, and tapping another group switches
            // to that group's submenu.
            openGroup = item == openGroup ? null : item;
            submenu.setMenuItems(openGroup != null ? item.getSubMenuItems() : Collections.emptyList());
            return;
        }
        // A tap inside the open submenu closes it first, but only if the group asks for that. The
        // click is then handled below.
        if (openGroup != null && submenu != null && openGroup.closeSubmenuOnItemClick
                && openGroup.getSubMenuItems().contains(item)) {
            openGroup = null;
            submenu.setMenuItems(Collections.emptyList());
        }
        // Reached by every tap that does not toggle a submenu. Enabled state is not checked here.
        onMenuItemClick(item);
    }

    /** The toolbar follows the finger and, on release, docks at the nearest allowed side. */
    private boolean onDragEvent(@NonNull MotionEvent event) {
        // Returns false outside a ToolbarCoordinatorLayout, so the handle does not take the
        // gesture.
        if (!(getParent() instanceof ToolbarCoordinatorLayout)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, and
                // view-local coordinates would shift with each translation.
                dragStartX = event.getRawX();
                dragStartY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - dragStartX);
                setTranslationY(event.getRawY() - dragStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both snap the toolbar back to its place. Only a real release asks
                // the layout to move it.
                setTranslationX(0);
                setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    final ToolbarCoordinatorLayout layout = (ToolbarCoordinatorLayout) getParent();
                    final int[] origin = new int[2];
                    // Converts the release point from screen to layout coordinates. For example, a
                    // raw point of (500, 900) with the layout origin at (0, 200) gives (500, 700).
                    layout.getLocationOnScreen(origin);
                    layout.moveToolbar(this, event.getRawX() - origin[0], event.getRawY() - origin[1]);
                }
                return true;
            default:
                return false;
        }
    }

    @NonNull
    private List<MenuItem> findAll(@Nullable Integer id) {
        final List<MenuItem> found = new ArrayList<>();
        collect(groupedMenuItems, id, found);
        collect(menuItems, id, found);
        return found;
    }

    /** Adds the items with the id (all items for null), with their submenus and group faces. */
    private static void collect(@NonNull List<MenuItem> items, @Nullable Integer id, @NonNull List<MenuItem> found) {
        for (MenuItem item : items) {
            // The contains check keeps an item found by two paths, such as a default item that is
            // also in the submenu, from being added twice.
            if ((id == null || item.getId() == id) && !found.contains(item)) {
                found.add(item);
            }
            if (item.isGroup()) {
                collect(item.getSubMenuItems(), id, found);
                if (item.getDefaultSelectedMenuItem() != null) {
                    // A group's default-selected item is searched as well, since it may be missing
                    // from the submenu list.
                    collect(Collections.singletonList(item.getDefaultSelectedMenuItem()), id, found);
                }
            }
        }
    }

    @ColorInt
    private int themeColor(int attr, @ColorInt int fallback) {
        // Only one attribute is requested, so its value is at index 0.
        final TypedArray a = getContext().obtainStyledAttributes(new int[]{attr});
        final int color = a.getColor(0, fallback);
        // The TypedArray is recycled after the single read.
        a.recycle();
        return color;
    }
}
