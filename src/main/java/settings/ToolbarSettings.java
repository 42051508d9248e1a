/*
 * Keeps toolbar state in the private SharedPreferences file "toolbar_settings": a
 * most-recent-first list of annotation tools under one key, and one docked position per toolbar
 * under a key built from its view id. The tool list is one string of newline-ended "TOOL/variant"
 * entries; getToolOrder parses it and setToolUsed rewrites it whole. Writes go through apply, so
 * they are saved asynchronously.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.pspdfkit.ui.toolbar.BaseToolbar;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout.LayoutParams.Position;

import java.util.ArrayList;
import java.util.List;

import annotationtools.AnnotationTool;
import creation.AnnotationToolVariant;

/**
 * What the toolbars keep across instances: the annotation tools in the order of their last use,
 * and the side each toolbar (by id) was last docked at.
 */
public final class ToolbarSettings {
    private static final String TOOL_ORDER = "tool_order";

    private final SharedPreferences preferences;

    private ToolbarSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Each call wraps the same named preferences file, and the instance holds no other state.
     */
    public static ToolbarSettings get(Context context) {
        return new ToolbarSettings(context.getSharedPreferences("toolbar_settings", Context.MODE_PRIVATE));
    }

    /** The tools used so far, most recent first; entries are "TOOL/variant". */
    public List<Pair<AnnotationTool, AnnotationToolVariant>> getToolOrder() {
        final List<Pair<AnnotationTool, AnnotationToolVariant>> order = new ArrayList<>();
        // A missing value splits into one empty entry, which the slash check skips, so the result
        // is an empty list.
        for (String entry : preferences.getString(TOOL_ORDER, "").split("\n")) {
            final int slash = entry.indexOf('/');
            // Entries without a slash, or starting with one, are dropped. valueOf throws for a
            // tool name that the enum lacks.
            if (slash > 0) {
                order.add(new Pair<>(AnnotationTool.valueOf(entry.substring(0, slash)),
                        AnnotationToolVariant.fromName(entry.substring(slash + 1))));
            }
        }
        return order;
    }

    /** Puts the tool first in the order. */
    public void setToolUsed(AnnotationTool tool, AnnotationToolVariant variant) {
        final List<Pair<AnnotationTool, AnnotationToolVariant>> order = getToolOrder();
        final Pair<AnnotationTool, AnnotationToolVariant> used = new Pair<>(tool, variant);
        // Pair.equals compares both parts, so an earlier equal entry is removed before the pair
        // goes to the front.
        order.remove(used);
        order.add(0, used);
        final StringBuilder entries = new StringBuilder();
        for (Pair<AnnotationTool, AnnotationToolVariant> entry : order) {
            entries.append(entry.first.name()).append('/').append(entry.second.name).append('\n');
        }
        preferences.edit().putString(TOOL_ORDER, entries.toString()).apply();
    }

    public Position getPosition(BaseToolbar<?> toolbar, Position defaultPosition) {
        final String saved = preferences.getString("position_" + toolbar.getId(), null);
        // Position.valueOf throws if the stored name is not a constant of Position.
        return saved != null ? Position.valueOf(saved) : defaultPosition;
    }

    public void setPosition(BaseToolbar<?> toolbar, Position position) {
        preferences.edit().putString("position_" + toolbar.getId(), position.name()).apply();
    }
}
