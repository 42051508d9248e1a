/*
 * Tests how the grouping rules shrink a toolbar item list to a given capacity. ItemGroupingRule
 * either keeps the single items or swaps them for a group item, and moves overflowing items into a
 * group while leaving items flagged to show outside submenus in place;
 * AnnotationCreationGroupingRule packs neighbouring selectable tools into groups. Items are built
 * with Robolectric's application context and a plain colour icon.
 */
package grouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.test.core.app.ApplicationProvider;

import com.pspdfkit.ui.toolbar.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemGroupingRuleTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final ItemGroupingRule rule = new ItemGroupingRule(context);

    private MenuItem item(int id, MenuItem.ItemAlignment alignment, boolean selectable) {
        return MenuItem.createSingleItem(context, id, new ColorDrawable(Color.BLACK), "item " + id, Color.WHITE,
                Color.YELLOW, alignment, selectable);
    }

    private MenuItem item(int id) {
        return item(id, MenuItem.ItemAlignment.START, false);
    }

    @Test
    public void undoRedoShownSeparatelyOrGroupedNeverBoth() {
        final MenuItem tool = item(4);
        final MenuItem undo = item(1);
        final MenuItem redo = item(2);
        // With capacity 3 the tool, undo and redo fit and this group is dropped; with capacity 2
        // undo and redo are replaced by the group, so the two forms never appear together.
        final MenuItem group = MenuItem.createGroupItem(3, MenuItem.ItemAlignment.END, false, new ArrayList<>(), item(1));
        final List<MenuItem> items = Arrays.asList(tool, undo, redo, group);
        assertEquals(Arrays.asList(tool, undo, redo), rule.groupMenuItems(items, 3));
        assertEquals(Arrays.asList(tool, group), rule.groupMenuItems(items, 2));
    }

    @Test
    public void moreGroupTakesTheOverflowOrIsLeftOut() {
        final MenuItem a = item(1);
        final MenuItem b = item(2);
        final MenuItem c = item(3);
        final MenuItem outside = item(4);
        outside.setDisplayOutsideOfSubmenuIfPossible(true);
        final MenuItem more = MenuItem.createGroupItem(9, MenuItem.ItemAlignment.START, false, new ArrayList<>(), item(9));
        // At capacity 4 the four plain items fit and the empty group with id 9 is dropped. At
        // capacity 3 it keeps its place after a and takes in b and c, while outside, flagged to
        // show outside submenus, stays last on its own.
        final List<MenuItem> items = Arrays.asList(a, more, b, c, outside);
        assertEquals(Arrays.asList(a, b, c, outside), rule.groupMenuItems(items, 4));

        final List<MenuItem> grouped = rule.groupMenuItems(items, 3);
        assertEquals(3, grouped.size());
        assertSame(a, grouped.get(0));
        assertEquals(9, grouped.get(1).getId());
        assertEquals(Arrays.asList(b, c), grouped.get(1).getSubMenuItems());
        assertSame(outside, grouped.get(2));
    }

    @Test
    public void annotationCreationRuleCollapsesNeighbouringToolsWhenShort() {
        final AnnotationCreationGroupingRule creationRule = new AnnotationCreationGroupingRule(context);
        final List<MenuItem> items = new ArrayList<>();
        for (int id = 1; id <= 5; id++) {
            items.add(item(id, MenuItem.ItemAlignment.START, true));
        }
        final MenuItem undo = item(6, MenuItem.ItemAlignment.END, false);
        items.add(undo);
        // Six items fit capacity 6 unchanged. At capacity 3 the five selectable tools split into
        // groups of three and two, each defaulting to its first tool, and the END-aligned,
        // non-selectable undo stays a single item.
        assertEquals(items, creationRule.groupMenuItems(items, 6));

        final List<MenuItem> grouped = creationRule.groupMenuItems(items, 3);
        assertEquals(3, grouped.size());
        assertTrue(grouped.get(0).isGroup() && grouped.get(1).isGroup());
        assertEquals(items.subList(0, 3), grouped.get(0).getSubMenuItems());
        assertEquals(items.subList(3, 5), grouped.get(1).getSubMenuItems());
        assertSame(items.get(0), grouped.get(0).getDefaultSelectedMenuItem());
        assertSame(undo, grouped.get(2));
    }
}
