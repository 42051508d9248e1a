package com.pspdfkit.ui.toolbar;

import androidx.annotation.NonNull;

/**
 * Receives contextual toolbar changes: a switch to another toolbar, a move to a new position, and
 * showing or hiding.
 */
public interface ContextualToolbarListener {

    /**
     * Called when the current contextual toolbar changes to a different one.
     *
     * @param newToolbar The new contextual toolbar.
     */
    void onContextualToolbarChanged(@NonNull BaseToolbar newToolbar);

    /**
     * Called when the position of the current contextual toolbar changes.
     */
    void onContextualToolbarPositionChanged(@NonNull BaseToolbar toolbar,
                                            @NonNull ToolbarCoordinatorLayout.LayoutParams.Position from, @NonNull ToolbarCoordinatorLayout.LayoutParams.Position to);


    /**
     * Called when a contextual toolbar is displayed.
     */
    void onContextualToolbarShown();

    /**
     * Called when the contextual toolbars are hidden.
     */
    void onContextualToolbarHidden();
}
