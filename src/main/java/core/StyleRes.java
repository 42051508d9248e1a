/*
 * Aliases two generated R.attr IDs under shorter constant names, one for each toolbar.
 */
package core;

import com.belrozo.videobox.R;

/**
 * Theme attributes that name the icon styles of the page editing and text selection toolbars.
 */
public final class StyleRes {
    public static final int documentEditingToolbarIconsStyle = R.attr.documentEditingToolbarIconsStyle;
    public static final int textSelectionToolbarIconsStyle = R.attr.textSelectionToolbarIconsStyle;
}
