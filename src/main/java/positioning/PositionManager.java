package positioning;

import android.content.Context;
import android.content.SharedPreferences;

import com.pspdfkit.ui.toolbar.BaseToolbar;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout.LayoutParams;

/**
 * Remembers, per toolbar id, the side the user last moved a toolbar to.
 */
public final class PositionManager {
    private final SharedPreferences preferences;

    private PositionManager(Context context) {
        preferences = context.getSharedPreferences("toolbar_positions", Context.MODE_PRIVATE);
    }

    public static PositionManager getInstance(Context context) {
        return new PositionManager(context.getApplicationContext());
    }

    /** The side the toolbar was last moved to, else the default. From now on its moves are remembered. */
    public LayoutParams.Position resolvePosition(BaseToolbar<?> toolbar, LayoutParams.Position defaultPosition) {
        final String key = "position_" + toolbar.getId();
        toolbar.addOnLayoutChangeListener((view, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            final LayoutParams.Position moved = ((LayoutParams) view.getLayoutParams()).position;
            if (moved != null && !moved.name().equals(preferences.getString(key, null))) {
                preferences.edit().putString(key, moved.name()).apply();
            }
        });
        return LayoutParams.Position.valueOf(preferences.getString(key, defaultPosition.name()));
    }
}
