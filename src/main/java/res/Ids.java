/*
 * Aliases generated view ids for the toolbar, its undo, redo and combined undo/redo items, and its
 * inspector. The class has no instances.
 */
package res;

import com.belrozo.videobox.R;

/** View ids of the annotation creation toolbar and its items. */
public final class Ids {
    private Ids() {}

    public static final int annotationCreationToolbar = R.id.annotationCreationToolbar;
    public static final int undo = R.id.creation_undo;
    public static final int redo = R.id.creation_redo;
    public static final int undoRedo = R.id.creation_undo_redo;
    public static final int inspector = R.id.creation_inspector;
}
