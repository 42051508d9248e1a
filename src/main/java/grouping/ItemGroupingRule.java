/*
 * Reshapes a toolbar's item list so that its shown items fit a given number of places. It makes
 * two passes over a copy of the list, each walking backwards from the end. The first pass handles
 * empty groups whose face points at an earlier item. The second pass fills every other empty group
 * with trailing items that do not fit, or drops that group. Both passes measure with countShown,
 * which skips GONE items.
 */
package grouping;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.toolbar.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a toolbar's items into the items it shows, given how many fit ({@code capacity}):
 * <ul>
 * <li>An empty group whose face carries the id of an item before it (the undo/redo group) stands for
 * the items from that one up to the group. It is shown in their place only when they don't all fit,
 * so never together with them.</li>
 * <li>Any other empty group (a "more" group) takes the last items that don't fit, except items that
 * ask to stay outside; it is left out while nothing needs it.</li>
 * </ul>
 */
public class ItemGroupingRule {

    public ItemGroupingRule(@NonNull Context context) {
        // The groups take their context from their items.
    }

    @NonNull
    public List<MenuItem> groupMenuItems(@NonNull List<MenuItem> menuItems, int capacity) {
        // The result is this copy, so the caller's list is never changed.
        final List<MenuItem> items = new ArrayList<>(menuItems);
        final List<MenuItem> alternatives = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            final MenuItem group = items.get(i);
            // first is the index of the item whose id the group's face carries. It is -1 when the
            // item is not an empty group or when no item has that id.
            final int first = isEmptyGroup(group) ? indexOfId(items, group.getDefaultSelectedMenuItem().getId()) : -1;
            // Only a face pointing before the group qualifies; a match at or after the group is
            // ignored.
            if (first < 0 || first >= i) {
                continue;
            }
            // The minus one is the group's own place. Example: 7 shown items and capacity 6 leave
            // 6 without the group, which fits, so the separate items stay and the group goes.
            if (countShown(items) - 1 <= capacity) {
                items.remove(i);
            } else {
                // Remembered so that the second pass does not treat this group as a "more" group.
                alternatives.add(group);
                items.subList(first, i).clear();
                // The group now sits at first, and the loop's i-- resumes just before it.
                i = first;
            }
        }
        for (int g = items.size() - 1; g >= 0; g--) {
            final MenuItem more = items.get(g);
            if (!isEmptyGroup(more) || alternatives.contains(more)) {
                continue;
            }
            final List<MenuItem> overflow = new ArrayList<>();
            // The minus one is the group's own place. Example: 8 shown items and capacity 6 give 7
            // > 6, so two items are moved out, leaving 6 places including the group.
            if (countShown(items) - 1 > capacity) {
                for (int i = items.size() - 1; i >= 0 && countShown(items) > capacity; i--) {
                    final MenuItem item = items.get(i);
                    // GONE items are skipped because moving them would not lower the count.
                    if (!item.isGroup() && !item.displayOutsideOfSubmenuIfPossible && item.getVisibility() != View.GONE) {
                        // Prepending keeps the moved items in their toolbar order.
                        overflow.add(0, items.remove(i));
                    }
                }
            }
            // Removals can come before the group and shift its index, so it is found again.
            g = items.indexOf(more);
            if (overflow.isEmpty()) {
                items.remove(g);
            } else {
                // The replacement keeps the empty group's id, alignment, selectability and face.
                items.set(g, MenuItem.createGroupItem(more.getId(), more.alignment, more.selectable, overflow,
                        more.getDefaultSelectedMenuItem()));
            }
        }
        return items;
    }

    /** The number of items that take a place in the toolbar. */
    protected static int countShown(@NonNull List<MenuItem> items) {
        int count = 0;
        for (MenuItem item : items) {
            if (item.getVisibility() != View.GONE) {
                count++;
            }
        }
        return count;
    }

    private static boolean isEmptyGroup(@NonNull MenuItem item) {
        // A face is required because the first pass reads its id.
        return item.isGroup() && item.getSubMenuItems().isEmpty() && item.getDefaultSelectedMenuItem() != null;
    }

    private static int indexOfId(@NonNull List<MenuItem> items, int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
