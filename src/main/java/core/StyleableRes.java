/*
 * Aliases the generated styleable arrays and their attribute indexes under shorter names, one
 * group per toolbar. The names drop the prefix that each toolbar's attribute names carry.
 */
package core;

import com.belrozo.videobox.R;

/**
 * The icon attributes of the page editing and text selection toolbars and their indexes.
 */
public final class StyleableRes {
    /**
     * These arrays are passed to obtainStyledAttributes to list the attributes to read. The int
     * constants that follow are positions in the TypedArray it returns.
     */
    public static final int[] documentEditingToolbarIcons = R.styleable.documentEditingToolbarIcons;
    /**
     * Each index is valid only with its own toolbar's array; used with the other array, it reads
     * the wrong attribute.
     */
    public static final int documentEditingToolbarIcons_iconColor = R.styleable.documentEditingToolbarIcons_documentEditingIconColor;
    public static final int documentEditingToolbarIcons_iconColorActivated = R.styleable.documentEditingToolbarIcons_documentEditingIconColorActivated;
    public static final int documentEditingToolbarIcons_undoIcon = R.styleable.documentEditingToolbarIcons_documentEditingUndoIcon;
    public static final int documentEditingToolbarIcons_redoIcon = R.styleable.documentEditingToolbarIcons_documentEditingRedoIcon;
    public static final int documentEditingToolbarIcons_rotateIcon = R.styleable.documentEditingToolbarIcons_documentEditingRotateIcon;
    public static final int documentEditingToolbarIcons_deleteIcon = R.styleable.documentEditingToolbarIcons_documentEditingDeleteIcon;
    public static final int documentEditingToolbarIcons_exportIcon = R.styleable.documentEditingToolbarIcons_documentEditingExportIcon;
    public static final int documentEditingToolbarIcons_importIcon = R.styleable.documentEditingToolbarIcons_documentEditingImportIcon;
    public static final int documentEditingToolbarIcons_duplicateIcon = R.styleable.documentEditingToolbarIcons_documentEditingDuplicateIcon;
    public static final int documentEditingToolbarIcons_moreIcon = R.styleable.documentEditingToolbarIcons_documentEditingMoreIcon;
    public static final int documentEditingToolbarIcons_saveIcon = R.styleable.documentEditingToolbarIcons_documentEditingSaveIcon;

    /**
     * The text selection group follows the same layout as the page editing one: two colours, then
     * one index per action icon.
     */
    public static final int[] textSelectionToolbarIcons = R.styleable.textSelectionToolbarIcons;
    public static final int textSelectionToolbarIcons_iconColor = R.styleable.textSelectionToolbarIcons_textSelectionIconColor;
    public static final int textSelectionToolbarIcons_iconColorActivated = R.styleable.textSelectionToolbarIcons_textSelectionIconColorActivated;
    public static final int textSelectionToolbarIcons_shareIcon = R.styleable.textSelectionToolbarIcons_textSelectionShareIcon;
    public static final int textSelectionToolbarIcons_copyIcon = R.styleable.textSelectionToolbarIcons_textSelectionCopyIcon;
    public static final int textSelectionToolbarIcons_ttsIcon = R.styleable.textSelectionToolbarIcons_textSelectionTtsIcon;
    public static final int textSelectionToolbarIcons_highlightIcon = R.styleable.textSelectionToolbarIcons_textSelectionHighlightIcon;
    public static final int textSelectionToolbarIcons_searchIcon = R.styleable.textSelectionToolbarIcons_textSelectionSearchIcon;
    public static final int textSelectionToolbarIcons_linkIcon = R.styleable.textSelectionToolbarIcons_textSelectionLinkIcon;
}
