/*
 * Builds toolbar buttons as borderless, padded ImageButtons whose icon tint follows the enabled
 * and activated states. The two factories set up either a single item, which keeps its own icon
 * and title, or a group. A group borrows the context, colours, an icon copy and the title of its
 * default selected item, and it holds the submenu list; isGroup tells the two kinds apart by that
 * list. The tint depends on iconColor, activatedIconColor and tintingEnabled, so each setter of
 * those rebuilds the tint list. An optional bar is drawn over the image in onDraw.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.DensityUtils;

import java.util.List;

/**
 * One toolbar button: a single item with an icon and a title, or a group that shows its default
 * selected item and holds a submenu of items. Highlighted items are shown activated.
 */
public class MenuItem extends ImageButton {

    public enum ItemAlignment { START, END }

    @NonNull public final ItemAlignment alignment;
    /** Whether the toolbar may highlight this item (tool items). */
    public final boolean selectable;
    /** The submenu of a group; null for a single item. */
    @Nullable public final List<MenuItem> subMenuItems;
    /**
     * Null for a single item. Assigning this field directly changes nothing on screen; the setter
     * is what copies the icon and title.
     */
    @Nullable public MenuItem defaultSelectedMenuItem;
    /**
     * Read by applyTint. Change it through setIconColor so that the tint list is rebuilt.
     */
    @ColorInt public int iconColor;
    @ColorInt public final int activatedIconColor;
    /**
     * When false, applyTint clears the tint list and the icon shows its own colours.
     */
    public boolean tintingEnabled = true;
    public boolean openSubmenuOnClick = true;
    public boolean closeSubmenuOnItemClick = true;
    /** A hint to the grouping rule: keep this item out of overflow submenus. */
    public boolean displayOutsideOfSubmenuIfPossible;

    /**
     * These three are set together by setStyleIndicator or clearStyleIndicator and are read only
     * by onDraw.
     */
    private final Paint indicatorPaint = new Paint();
    private float indicatorThickness;
    private boolean showStyleIndicator;

    private MenuItem(@NonNull Context context, @IdRes int id, @NonNull ItemAlignment alignment, boolean selectable,
                     @Nullable List<MenuItem> subMenuItems, @ColorInt int iconColor, @ColorInt int activatedIconColor) {
        super(context);
        setId(id);
        this.alignment = alignment;
        this.selectable = selectable;
        this.subMenuItems = subMenuItems;
        this.iconColor = iconColor;
        this.activatedIconColor = activatedIconColor;
        // With no background, only the icon tint shows the item's state.
        setBackground(null);
        setScaleType(ScaleType.FIT_CENTER);
        // The 12 dp padding on every side is converted to pixels for this display. FIT_CENTER
        // scales the icon into the area left inside the padding.
        final int padding = DensityUtils.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        // Field initialisers such as tintingEnabled = true have already run after super, so the
        // first tint list is built with tinting on.
        applyTint();
    }

    @NonNull
    public static MenuItem createSingleItem(@NonNull Context context, @IdRes int id, @Nullable Drawable icon,
                                            @Nullable String title, @ColorInt int iconColor,
                                            @ColorInt int activatedIconColor, @NonNull ItemAlignment alignment,
                                            boolean selectable) {
        final MenuItem item = new MenuItem(context, id, alignment, selectable, null, iconColor, activatedIconColor);
        item.setIcon(icon);
        // The title is kept only as the content description, which a group copies when this item
        // becomes its default.
        item.setContentDescription(title);
        return item;
    }

    /** A group shows its default selected item's icon and title, in that item's colours. */
    @NonNull
    public static MenuItem createGroupItem(@IdRes int id, @NonNull ItemAlignment alignment, boolean selectable,
                                           @NonNull List<MenuItem> subMenuItems, @NonNull MenuItem defaultSelected) {
        // The group takes its context and both colours from the default item. A later
        // setDefaultSelectedMenuItem call changes the icon and title but not these colours.
        final MenuItem group = new MenuItem(defaultSelected.getContext(), id, alignment, selectable, subMenuItems,
                defaultSelected.iconColor, defaultSelected.activatedIconColor);
        group.setDefaultSelectedMenuItem(defaultSelected);
        return group;
    }

    public boolean isGroup() {
        return subMenuItems != null;
    }

    @Nullable
    public List<MenuItem> getSubMenuItems() {
        return subMenuItems;
    }

    @Nullable
    public MenuItem getDefaultSelectedMenuItem() {
        return defaultSelectedMenuItem;
    }

    /** The group takes a copy of the item's icon, since one drawable can't be shown by two views. */
    public void setDefaultSelectedMenuItem(@NonNull MenuItem item) {
        defaultSelectedMenuItem = item;
        final Drawable icon = item.getDrawable();
        // A ConstantState gives a fresh drawable of the same image, and mutate keeps tint changes
        // on the copy from reaching drawables that share its state. Without a constant state, the
        // same instance is used.
        final Drawable.ConstantState state = icon != null ? icon.getConstantState() : null;
        setIcon(state != null ? state.newDrawable(getResources()).mutate() : icon);
        setContentDescription(item.getContentDescription());
    }

    public boolean isHighlighted() {
        // Highlight is the view's activated state, which also selects activatedIconColor in the
        // tint list.
        return isActivated();
    }

    public void setIcon(@Nullable Drawable icon) {
        setImageDrawable(icon);
    }

    public void setIconColor(@ColorInt int iconColor) {
        this.iconColor = iconColor;
        applyTint();
    }

    public void setTintingEnabled(boolean tintingEnabled) {
        this.tintingEnabled = tintingEnabled;
        applyTint();
    }

    public void setOpenSubmenuOnClick(boolean openSubmenuOnClick) {
        this.openSubmenuOnClick = openSubmenuOnClick;
    }

    public void setCloseSubmenuOnItemClick(boolean closeSubmenuOnItemClick) {
        this.closeSubmenuOnItemClick = closeSubmenuOnItemClick;
    }

    public void setDisplayOutsideOfSubmenuIfPossible(boolean displayOutsideOfSubmenuIfPossible) {
        this.displayOutsideOfSubmenuIfPossible = displayOutsideOfSubmenuIfPossible;
    }

    /** Shows a bar in the given colour under the icon, as thick as the given line width (2 to 6 px). */
    public void setStyleIndicator(@ColorInt int color, float thickness) {
        indicatorPaint.setColor(color);
        // Example: 10 becomes 6, 1 becomes 2, and 4 stays 4.
        indicatorThickness = Math.max(2f, Math.min(thickness, 6f));
        showStyleIndicator = true;
        // invalidate makes onDraw run again, so the bar appears or goes away.
        invalidate();
    }

    public void clearStyleIndicator() {
        showStyleIndicator = false;
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The image is drawn first, so the bar lies over it.
        super.onDraw(canvas);
        if (showStyleIndicator) {
            // The bar ends half the bottom padding above the view's bottom and spans the middle
            // half of the width. For example, a height of 48, bottom padding of 12, width of 48
            // and thickness of 4 give a rect from (12, 38) to (36, 42).
            final float bottom = getHeight() - getPaddingBottom() / 2f;
            canvas.drawRect(getWidth() / 4f, bottom - indicatorThickness, getWidth() * 3 / 4f, bottom, indicatorPaint);
        }
    }

    /** Disabled items show the icon colour at 40 % opacity, highlighted ones the activated colour. */
    private void applyTint() {
        // ColorStateList takes the first spec that matches, so a disabled item gets the faded
        // colour even while activated, and the empty spec catches every other state. The faded
        // colour keeps iconColor's RGB and sets the alpha to 0x66; for example, 0xFF2196F3 becomes
        // 0x662196F3.
        setImageTintList(!tintingEnabled ? null : new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_activated}, {}},
                new int[]{(iconColor & 0x00ffffff) | 0x66000000, activatedIconColor, iconColor}));
    }
}
