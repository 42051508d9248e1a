/*
 * Gathers the view ids of the annotation toolbar and of each of its menu items, taken from R.id,
 * so code that handles items can compare a clicked id against one set of names.
 */
package resources;

import com.belrozo.videobox.R;

/**
 * Ids of the annotation toolbar and its items.
 */
public final class MenuItemIds {
    /**
     * toolbarId names the toolbar view itself, and the constants after it name its items.
     */
    public static final int toolbarId = R.id.annotation_toolbar;
    public static final int noteId = R.id.annotation_toolbar_note;
    public static final int colorId = R.id.annotation_toolbar_color;
    public static final int editId = R.id.annotation_toolbar_edit;
    public static final int shareId = R.id.annotation_toolbar_share;
    public static final int deleteId = R.id.annotation_toolbar_delete;
    public static final int undoId = R.id.annotation_toolbar_undo;
    public static final int undoRedoGroupId = R.id.annotation_toolbar_undo_redo;
    public static final int redoId = R.id.annotation_toolbar_redo;
    public static final int playAudioId = R.id.annotation_toolbar_play;
    public static final int recordAudioId = R.id.annotation_toolbar_record;
    public static final int cutId = R.id.annotation_toolbar_cut;
    public static final int copyId = R.id.annotation_toolbar_copy;
}
