/*
 * UndoManager passes itself, so a listener can query canUndo and canRedo.
 */
package undo;

import androidx.annotation.NonNull;

/**
 * Told when edits were recorded, undone or redone.
 */
public interface OnUndoHistoryChangeListener {
    void onUndoHistoryChange(@NonNull UndoManager undoManager);
}
