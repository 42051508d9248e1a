/*
 * Tests BaseToolbar and ToolbarCoordinatorLayout without a document, using a TestToolbar that
 * records every click reaching its hook. The static helpers build plain single items, force one
 * exact measure and layout pass, and fake a tap by adding up offsets to a root view;
 * EditingToolbarsTest reuses layout and tap. The tests check that the menu container wraps its bar
 * in a horizontal or a vertical scroll view depending on the docked side, and how items are
 * ordered and clicks routed, including group submenus. They also check which listener events the
 * layout fires as toolbars are shown, replaced, dragged to another side and removed.
 */
package com.pspdfkit.ui.toolbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.test.core.app.ApplicationProvider;

import com.pspdfkit.internal.DensityUtils;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout.LayoutParams.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import menu.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseToolbarTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The expected sizes below are multiples of this 48 dp value in pixels; for example, five
     * items in a row are expected to measure 5 * size.
     */
    private final int size = DensityUtils.dpToPx(context, 48);

    /** Records what reaches the click hook, through the {@code onItemClicked} name. */
    static class TestToolbar extends BaseToolbar<Object> {
        /**
         * Holds clicks in the order they arrive, including the close button and items that are
         * disabled.
         */
        final List<MenuItem> clicked = new ArrayList<>();

        TestToolbar(Context context) {
            super(context);
        }

        @Override
        public boolean isControllerSet() {
            return true;
        }

        @Override
        public void onItemClicked(MenuItem item) {
            clicked.add(item);
        }
    }

    /**
     * All test items share the same drawable and colours, so they differ only by id, alignment and
     * whether they can be selected.
     */
    static MenuItem item(Context context, int id, MenuItem.ItemAlignment alignment, boolean selectable) {
        return MenuItem.createSingleItem(context, id, new ColorDrawable(Color.BLACK), "item " + id, Color.WHITE,
                Color.YELLOW, alignment, selectable);
    }

    static void layout(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the content wants. Laying out at 0,0 makes
        // every getLeft and getTop relative to this view.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Adds the target's centre to the left and top offsets of each ancestor up to root, giving a
     * point in root coordinates. The target must sit under root, and scroll offsets and
     * translations are ignored, so the point is only right while the containers are unscrolled.
     */
    static void tap(View root, View target) {
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        for (View v = target; v != root; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // A down and an up at the same point, both at time 0, make a click at that spot.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static List<View> children(MenuView menu) {
        final List<View> children = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            children.add(menu.getChildAt(i));
        }
        return children;
    }

    @Test
    public void menuContainerScrollsAlongTheDockedSide() {
        final ToolbarCoordinatorLayout layout = new ToolbarCoordinatorLayout(context);
        final TestToolbar toolbar = new TestToolbar(context);
        final List<MenuItem> items = new ArrayList<>();
        // Ten start-aligned items that cannot be selected are more than a top row fits, which
        // forces scrolling.
        for (int id = 1; id <= 10; id++) {
            items.add(item(context, id, MenuItem.ItemAlignment.START, false));
        }
        toolbar.setMenuItems(items);
        layout.displayContextualToolbar(toolbar);
        final ToolbarMenuContainer container = toolbar.menuContainer;
        // A plain colour is set here so the test can check that it is carried into the rounded
        // GradientDrawable that replaces it.
        container.setBackgroundColor(Color.BLUE);

        // Top: a row; 10 items don't fit beside the close item in 6.25 item widths, so it shrinks to 5.
        layout(layout, size * 25 / 4, size * 12);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof HorizontalScrollView);
        assertEquals(5 * size, container.getMeasuredWidth());
        GradientDrawable background = (GradientDrawable) container.getBackground();
        // The radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. Docked at the top, only the two bottom corners are rounded.
        assertArrayEquals(new float[]{0, 0, 0, 0, 8, 8, 8, 8}, background.getCornerRadii(), 0);
        assertEquals(Color.BLUE, background.getColor().getDefaultColor());

        // Left: a column, with all 10 items below the close item.
        ((ToolbarCoordinatorLayout.LayoutParams) toolbar.getLayoutParams()).position = Position.LEFT;
        toolbar.requestLayout();
        layout(layout, size * 25 / 4, size * 12);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ScrollView);
        // The 12-item height leaves room for all ten items plus the close item, so the column
        // needs no shrinking and the toolbar is one item wide.
        assertEquals(10 * size, container.getHeight());
        assertEquals(size, toolbar.getWidth());
        background = (GradientDrawable) container.getBackground();
        // Docked on the left, the rounding moves to the top-right and bottom-right corners.
        assertArrayEquals(new float[]{0, 0, 8, 8, 8, 8, 0, 0}, background.getCornerRadii(), 0);

        container.removeAllViews(); // the next layout puts the menu bar back into its scroll view
        layout(layout, size * 25 / 4, size * 12);
        assertTrue(container.getChildAt(0) instanceof ScrollView);
    }

    @Test
    public void toolbarShowsItemsAndHandsTapsToItsHook() {
        final TestToolbar toolbar = new TestToolbar(context);
        final MenuItem end = item(context, 1, MenuItem.ItemAlignment.END, false);
        final MenuItem a = item(context, 2, MenuItem.ItemAlignment.START, true);
        final MenuItem b = item(context, 3, MenuItem.ItemAlignment.START, true);
        final MenuItem sub1 = item(context, 4, MenuItem.ItemAlignment.START, true);
        final MenuItem sub2 = item(context, 5, MenuItem.ItemAlignment.START, true);
        // The group holds sub1 and sub2 and starts with sub1 as its default item.
        final MenuItem group = MenuItem.createGroupItem(6, MenuItem.ItemAlignment.START, true,
                new ArrayList<>(Arrays.asList(sub1, sub2)), sub1);
        toolbar.setMenuItems(Arrays.asList(end, a, b, group));
        final ToolbarCoordinatorLayout layout = new ToolbarCoordinatorLayout(context);
        layout.displayContextualToolbar(toolbar);
        layout(layout, size * 10, size * 4);
        final MenuView primary = toolbar.menuContainer.getPrimaryMenuView(false);
        // The end item was passed first, yet it is shown after all the start items.
        assertEquals(Arrays.asList(a, b, group, end), children(primary));
        // The close button is a direct child of the toolbar and not part of the menu view.
        assertSame(toolbar, toolbar.closeButton.getParent());

        // A disabled item's tap still reaches the hook; the close item's too.
        toolbar.setMenuItemEnabled(2, false);
        tap(toolbar, a);
        toolbar.closeButton.performClick();
        assertEquals(Arrays.asList(a, toolbar.closeButton), toolbar.clicked);

        // A group opens its submenu; a tap there reaches the hook and closes it.
        tap(toolbar, group);
        // Opening the group fills the secondary menu view with its sub items in their given order.
        final MenuView submenu = toolbar.menuContainer.getSecondaryMenuView(false);
        assertEquals(Arrays.asList(sub1, sub2), children(submenu));
        layout(layout, size * 10, size * 4);
        // With the submenu open, the toolbar is expected to be two item rows tall.
        assertEquals(2 * size, toolbar.getHeight());
        tap(toolbar, sub2);
        assertEquals(Arrays.asList(a, toolbar.closeButton, sub2), toolbar.clicked);
        // A tap on a sub item closes the submenu and empties its view.
        assertEquals(0, submenu.getChildCount());
        // With opening turned off, the group acts as a plain item and its tap is the fourth click
        // the hook records.
        group.setOpenSubmenuOnClick(false);
        layout(layout, size * 10, size * 4);
        tap(toolbar, group);
        assertSame(group, toolbar.clicked.get(3));

        // By id: shown, found in submenus, selected with its group.
        toolbar.setItemVisible(3, false);
        // Hiding by id sets the item view to GONE.
        assertEquals(View.GONE, b.getVisibility());
        // findItemById also searches the submenus of group items.
        assertSame(sub2, toolbar.findItemById(5));
        // Selecting a sub item highlights its group as well and makes it the group's default item.
        toolbar.selectMenuItem(sub2);
        assertTrue(sub2.isHighlighted() && group.isHighlighted());
        assertSame(sub2, group.getDefaultSelectedMenuItem());
        toolbar.clearSelection();
        assertFalse(sub2.isHighlighted() || group.isHighlighted());
    }

    @Test
    public void layoutTellsListenerOfShownChangedMovedAndHiddenToolbars() {
        final ToolbarCoordinatorLayout layout = new ToolbarCoordinatorLayout(context);
        final List<String> events = new ArrayList<>();
        // Each callback adds a short tag, so the whole order of events can be checked with one
        // list.
        layout.setContextualToolbarListener(new ContextualToolbarListener() {
            @Override
            public void onContextualToolbarChanged(BaseToolbar newToolbar) {
                events.add("changed");
            }

            @Override
            public void onContextualToolbarPositionChanged(BaseToolbar toolbar, Position from, Position to) {
                events.add(from + ">" + to);
            }

            @Override
            public void onContextualToolbarShown() {
                events.add("shown");
            }

            @Override
            public void onContextualToolbarHidden() {
                events.add("hidden");
            }
        });
        final TestToolbar first = new TestToolbar(context);
        final TestToolbar second = new TestToolbar(context);
        // Only the second toolbar is draggable; its drag handle is used below.
        second.setDraggable(true);
        layout.displayContextualToolbar(first);
        // Displaying a second toolbar replaces the first, so the layout still has only one child.
        // This gives a second "changed" event but no second "shown" event.
        layout.displayContextualToolbar(second);
        assertEquals(1, layout.getChildCount());
        layout(layout, size * 8, size * 12);

        // Dragged by its handle from the top and dropped near the left edge.
        final View handle = second.dragButton;
        // The events go straight to the handle, and the drop point a quarter of an item from the
        // left edge, halfway down, is expected to dock the toolbar on the left.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, size * 7, size / 2f, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, size * 3, size * 4, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, size / 4f, size * 6, 0));
        layout(layout, size * 8, size * 12);
        // Once docked on the left, the toolbar starts at x 0 and fills the full 12-item height.
        assertEquals(0, second.getLeft());
        assertEquals(size * 12, second.getHeight());

        // Removing the toolbar fires "hidden", which ends the expected list after the TOP>LEFT
        // move.
        layout.removeContextualToolbar();
        assertEquals(Arrays.asList("changed", "shown", "changed", "TOP>LEFT", "hidden"), events);
    }
}
