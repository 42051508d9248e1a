/*
 * Holds the drawable resource ids that the annotation toolbar falls back on for each item's icon
 * when its style gives none.
 */
package resources;

import com.belrozo.videobox.R;

/**
 * The annotation toolbar's icons when its style names none.
 */
public final class DefaultResourceIds {
    /**
     * Each constant is an R.drawable id, not a loaded drawable, so callers still resolve it
     * through resources.
     */
    public static final int defaultNoteIcon = R.drawable.annotation_note;
    public static final int defaultDeleteIcon = R.drawable.annotation_delete;
    public static final int defaultShareIcon = R.drawable.annotation_share;
    public static final int defaultEditIcon = R.drawable.annotation_edit;
    public static final int defaultCommentIcon = R.drawable.annotation_comment;
    public static final int defaultCutIcon = R.drawable.annotation_cut;
    public static final int defaultCopyIcon = R.drawable.annotation_copy;
    public static final int defaultUndoIcon = R.drawable.toolbar_undo;
    public static final int defaultRedoIcon = R.drawable.toolbar_redo;
    public static final int defaultAudioIcon = R.drawable.annotation_play;
    public static final int defaultRecordAudioIcon = R.drawable.annotation_record;
}
