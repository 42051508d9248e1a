/*
 * Re-exports view ids from the app's generated R class as constants, so the code can name them
 * from one place.
 */
package app.resources;

/**
 * View ids that the code names.
 */
public final class IdRes {
    public static final int pspdf__text = com.belrozo.videobox.R.id.pspdf__text;
    public static final int documentContainer = com.belrozo.videobox.R.id.documentContainer;
    /**
     * Ids of the document-editing toolbar and its actions.
     */
    public static final int documentEditingToolbar = com.belrozo.videobox.R.id.documentEditingToolbar;
    public static final int documentEditingRotatePages = com.belrozo.videobox.R.id.documentEditingRotatePages;
    public static final int documentEditingDuplicatePages = com.belrozo.videobox.R.id.documentEditingDuplicatePages;
    public static final int documentEditingRemovePages = com.belrozo.videobox.R.id.documentEditingRemovePages;
    public static final int documentEditingSave = com.belrozo.videobox.R.id.documentEditingSave;
    public static final int documentEditingUndo = com.belrozo.videobox.R.id.documentEditingUndo;
    public static final int documentEditingRedo = com.belrozo.videobox.R.id.documentEditingRedo;
    public static final int documentEditingMore = com.belrozo.videobox.R.id.documentEditingMore;
    public static final int documentEditingExportPages = com.belrozo.videobox.R.id.documentEditingExportPages;
    public static final int documentEditingImportDocument = com.belrozo.videobox.R.id.documentEditingImportDocument;
    /**
     * Ids of the text-selection toolbar and its actions.
     */
    public static final int textSelectionToolbar = com.belrozo.videobox.R.id.textSelectionToolbar;
    public static final int textSelectionCopy = com.belrozo.videobox.R.id.textSelectionCopy;
    public static final int textSelectionHighlight = com.belrozo.videobox.R.id.textSelectionHighlight;
    public static final int textSelectionTts = com.belrozo.videobox.R.id.textSelectionTts;
    public static final int textSelectionSearch = com.belrozo.videobox.R.id.textSelectionSearch;
    public static final int textSelectionShare = com.belrozo.videobox.R.id.textSelectionShare;
    public static final int textSelectionCreateLink = com.belrozo.videobox.R.id.textSelectionCreateLink;
    /**
     * The constant name differs from the resource name thumbnail_bar_view, so search for both when
     * renaming.
     */
    public static final int thumbnailBarId = com.belrozo.videobox.R.id.thumbnail_bar_view;
}
