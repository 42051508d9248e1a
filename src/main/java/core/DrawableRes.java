/*
 * Gives each toolbar action icon a short constant holding a drawable resource ID from the
 * generated R class.
 */
package core;

import com.belrozo.videobox.R;

/**
 * The default icons of the page editing and text selection toolbars.
 */
public final class DrawableRes {
    public static final int icUndo = R.drawable.toolbar_undo;
    public static final int icRedo = R.drawable.toolbar_redo;
    public static final int icRotatePages = R.drawable.document_editing_rotate;
    /**
     * Delete and share reuse annotation drawables, and highlight reuses the annotation creation
     * drawable, rather than toolbar-specific ones.
     */
    public static final int icDeletePages = R.drawable.annotation_delete;
    public static final int icExportPages = R.drawable.document_editing_export;
    public static final int icImportDocument = R.drawable.document_editing_import;
    public static final int icDuplicatePages = R.drawable.document_editing_duplicate;
    public static final int icMore = R.drawable.document_editing_more;
    public static final int icSave = R.drawable.document_editing_save;
    public static final int icClose = R.drawable.toolbar_close;
    public static final int icShare = R.drawable.annotation_share;
    public static final int icCopy = R.drawable.annotation_copy;
    public static final int icTts = R.drawable.text_selection_tts;
    public static final int icHighlight = R.drawable.creation_highlight;
    public static final int icSearch = R.drawable.text_selection_search;
    public static final int icLink = R.drawable.text_selection_link;
}
