/*
 * Lays out menu items as fixed-size squares in a single line, measured and placed here rather than
 * by a stock layout. setMenuItems adopts the item views in alignment order, detaching each one
 * from any earlier parent first. The view intercepts every touch and turns an ACTION_UP over a
 * visible child into a call to the shared listener. The items' own click listeners serve only
 * clicks that arrive without a touch.
 */
package menu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.DensityUtils;
import com.pspdfkit.ui.toolbar.MenuItem;

import java.util.List;

/**
 * One row (or column) of menu items: the toolbar's main menu or an open submenu. START items come
 * first, then END items. The view takes the taps of its items itself, so that a tap on a disabled
 * item also reaches the listener (the toolbars check {@code isEnabled()} themselves).
 */
public class MenuView extends ViewGroup {

    /** Set by the menu bar: a row when true, a column otherwise. */
    public boolean horizontal = true;
    /**
     * Side length in pixels of every item: 48dp, converted once in the constructor. It is also the
     * view's thickness whenever any item is visible.
     */
    public final int itemSize;
    @Nullable private View.OnClickListener onItemClickListener;

    public MenuView(@NonNull Context context) {
        super(context);
        itemSize = DensityUtils.dpToPx(context, 48);
    }

    public void setOnItemClickListener(@Nullable View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMenuItems(@NonNull List<MenuItem> menuItems) {
        // Existing children are dropped, so each call replaces the items rather than appending.
        removeAllViews();
        // Looping over alignments on the outside places all START items before any END item and
        // keeps list order within each alignment.
        for (MenuItem.ItemAlignment alignment : MenuItem.ItemAlignment.values()) {
            for (MenuItem item : menuItems) {
                if (item.alignment == alignment) {
                    // A view can have only one parent, and addView throws if the item still has
                    // one.
                    if (item.getParent() != null) {
                        ((ViewGroup) item.getParent()).removeView(item);
                    }
                    addView(item);
                    // Keyboard and accessibility clicks arrive through performClick, not as taps.
                    item.setOnClickListener(view -> {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(view);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each visible child is forced to exactly itemSize square, whatever specs the parent
        // passed.
        final int itemSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        int length = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                getChildAt(i).measure(itemSpec, itemSpec);
                length += itemSize;
            }
        }
        // The parent's specs are ignored. Example: at 144px per item, 3 visible items measure 432
        // by 144 as a row. With no visible items the size is 0 by 0.
        final int thickness = length > 0 ? itemSize : 0;
        setMeasuredDimension(horizontal ? length : thickness, horizontal ? thickness : length);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children go back to back from the start edge in child order, with no padding or gaps.
        // GONE children take no place.
        int offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int left = horizontal ? offset : 0;
                final int top = horizontal ? 0 : offset;
                child.layout(left, top, left + itemSize, top + itemSize);
                offset += itemSize;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every touch is claimed before the children see it, so items never get touch events
        // themselves.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up event counts, and its position alone picks the item. There is no check that
        // the touch began on that item or how far it moved.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onItemClickListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                // INVISIBLE children keep their place but never match. The bounds are half-open,
                // so a point on a shared edge belongs to the later child.
                if (child.getVisibility() == VISIBLE && event.getX() >= child.getLeft() && event.getX() < child.getRight()
                        && event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                    onItemClickListener.onClick(child);
                    break;
                }
            }
        }
        // Every event is consumed, even one that hits no item, so nothing reaches views below.
        return true;
    }
}
