/*
 * groupMenuItems runs the base rule first and only then collapses tools; it returns the base
 * result untouched when every tool already fits.
 */
package grouping;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.toolbar.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The annotation creation toolbar's rule: on top of {@link ItemGroupingRule}, when the tool items
 * (the selectable ones) don't fit, runs of neighbouring tools are collapsed into groups, as even in
 * size as possible, so that the tools take the places left by the other items.
 */
public class AnnotationCreationGroupingRule extends ItemGroupingRule {

    public AnnotationCreationGroupingRule(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public List<MenuItem> groupMenuItems(@NonNull List<MenuItem> menuItems, int capacity) {
        final List<MenuItem> items = super.groupMenuItems(menuItems, capacity);
        final List<MenuItem> tools = new ArrayList<>();
        for (MenuItem item : items) {
            if (item.selectable && !item.isGroup() && item.getVisibility() != View.GONE) {
                tools.add(item);
            }
        }
        // Tool slots are capacity minus the shown items that are not tools, taken as
        // countShown(items) minus the tool count, and never fewer than one.
        final int slots = Math.max(1, capacity - (countShown(items) - tools.size()));
        if (tools.size() <= slots) {
            return items;
        }
        // Each run is shown in place of its first tool.
        final Map<MenuItem, MenuItem> runs = new HashMap<>();
        int from = 0;
        for (int s = 0; s < slots; s++) {
            // Runs are as even as possible, with the larger ones first: 10 tools in 4 slots give
            // runs of 3, 3, 2 and 2, covering every tool once.
            final int size = tools.size() / slots + (s < tools.size() % slots ? 1 : 0);
            final List<MenuItem> run = new ArrayList<>(tools.subList(from, from + size));
            // A run of one stays a plain tool; a longer run becomes a group item built from the
            // run, with a fresh view id and the first tool's alignment.
            runs.put(run.get(0), size == 1 ? run.get(0)
                    : MenuItem.createGroupItem(View.generateViewId(), run.get(0).alignment, true, run, run.get(0)));
            from += size;
        }
        final List<MenuItem> grouped = new ArrayList<>();
        for (MenuItem item : items) {
            // Items that are not tools keep their places, each run takes its first tool's place,
            // and the other tools of a run drop out, so the order is kept.
            if (!tools.contains(item)) {
                grouped.add(item);
            } else if (runs.containsKey(item)) {
                grouped.add(runs.get(item));
            }
        }
        return grouped;
    }
}
