/*
 * Builds a contextual toolbar whose buttons copy, highlight, speak, search, share or link the
 * current text selection of a TextSelectionController. The constructor only reads theme colors and
 * icons; the items are built later, the first time a controller is set, because their enabled
 * states and the presence of the share item depend on that controller. The menuItemsAdded flag
 * stops rebuilding until releaseTextSelectionController clears it, so each new controller gets a
 * menu built for its own settings. Clicks are dispatched by item id to the controller or to
 * clipboard, speech and share helpers, and share, copy and speech also log an analytics event.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.pspdfkit.internal.AnalyticsClient;
import com.pspdfkit.internal.ClipboardHelper;
import com.pspdfkit.internal.LocalizedStrings;
import com.pspdfkit.internal.TextToSpeechHelper;

import core.DrawableRes;
import app.resources.IdRes;
import app.resources.ResourceIdTable;
import core.StyleRes;
import core.StyleableRes;
import core.FeatureChecker;

import selection.TextSelection;


import java.util.ArrayList;
import java.util.List;

import controllers.TextSelectionController;

import sharing.ShareUtils;

import features.FeatureSet;

/**
 * Toolbar used by the UI to display available actions within Text Selection Mode.
 */
public class TextSelectionToolbar extends BaseToolbar<TextSelectionController> {

    public static final int[] styleAttrs = StyleableRes.textSelectionToolbarIcons;
    public static final int defStyleRes = StyleRes.textSelectionToolbarIconsStyle;

    /**
     * Null means no controller: the menu is not built, clicks are ignored and isControllerSet
     * reports false.
     */
    @Nullable public TextSelectionController textSelectionController;
    @ColorInt public int iconColor;
    @ColorInt public int iconColorActivated;
    @androidx.annotation.DrawableRes public int shareIcon;
    @androidx.annotation.DrawableRes public int copyIcon;
    @androidx.annotation.DrawableRes public int ttsIcon;
    @androidx.annotation.DrawableRes public int highlightIcon;
    @androidx.annotation.DrawableRes public int searchIcon;
    @androidx.annotation.DrawableRes public int linkIcon;

    /**
     * True once the items were built for the current controller; releaseTextSelectionController
     * resets it so the next controller triggers a rebuild.
     */
    public boolean menuItemsAdded = false;


    public TextSelectionToolbar(@NonNull Context context) {
        super(context);
        initAttributes(context);
    }

    /**
     * Builds the menu at most once per controller. For example, setting controller A builds A's
     * items; setting controller B releases first, which clears the flag, so B's items replace
     * them.
     */
    public final void updateMenuItems() {
        if (textSelectionController == null) {
            return;
        }

        if (!menuItemsAdded) {
            setMenuItems(createMenuItems(textSelectionController));
            menuItemsAdded = true;
            refreshMenu();
        }
    }

    /**
     * Passing null only releases: updateMenuItems then returns without building, leaving the flag
     * false.
     */
    public void setTextSelectionController(@Nullable TextSelectionController textSelectionController) {
        releaseTextSelectionController();
        this.textSelectionController = textSelectionController;
        updateMenuItems();
    }

    @NonNull
    public final List<MenuItem> createMenuItems(@Nullable TextSelectionController controller) {
        final Context context = getContext();

        final List<MenuItem> items = new ArrayList<>(5);
        MenuItem item = MenuItem.createSingleItem(context,
                IdRes.textSelectionCopy,
                AppCompatResources.getDrawable(context, copyIcon),
                LocalizedStrings.getString(context, ResourceIdTable.copy, null),
                iconColor,
                iconColorActivated,
                MenuItem.ItemAlignment.END,
                false);
        // Copy needs text extraction allowed by the document, or no controller, and the
        // TEXT_COPY_PASTE feature enabled; either check failing disables it.
        item.setEnabled((controller == null || controller.isTextExtractionEnabledByDocumentPermissions())
                && FeatureChecker.getInstance().isEnabled(FeatureSet.Feature.TEXT_COPY_PASTE));
        items.add(item);

        item = MenuItem.createSingleItem(context,
                IdRes.textSelectionHighlight,
                AppCompatResources.getDrawable(context, highlightIcon),
                LocalizedStrings.getString(context, ResourceIdTable.highlight, null),
                iconColor,
                iconColorActivated,
                MenuItem.ItemAlignment.END,
                false);
        // Highlighting depends only on the controller's configuration; with no controller it stays
        // enabled.
        item.setEnabled(controller == null || controller.isTextHighlightingEnabledByConfiguration());
        items.add(item);

        item = MenuItem.createSingleItem(context,
                IdRes.textSelectionTts,
                AppCompatResources.getDrawable(context, ttsIcon),
                LocalizedStrings.getString(context, ResourceIdTable.tts, null),
                iconColor,
                iconColorActivated,
                MenuItem.ItemAlignment.END,
                false);
        // Speech is enabled if either extraction or speaking is allowed by the document, so a
        // document that only allows speaking still enables it.
        item.setEnabled(controller == null || controller.isTextExtractionEnabledByDocumentPermissions() || controller.isTextSpeakEnabledByDocumentPermissions());
        items.add(item);
        // No enabled state is set for search, so it keeps whatever createSingleItem gives it.
        items.add(MenuItem.createSingleItem(context,
                IdRes.textSelectionSearch,
                AppCompatResources.getDrawable(context, searchIcon),
                LocalizedStrings.getString(context, ResourceIdTable.search, null),
                iconColor,
                iconColorActivated,
                MenuItem.ItemAlignment.END,
                false));

        if (controller != null && controller.isTextSharingEnabledByConfiguration()) {
            item = MenuItem.createSingleItem(context,
                    IdRes.textSelectionShare,
                    AppCompatResources.getDrawable(context, shareIcon),
                    LocalizedStrings.getString(context, ResourceIdTable.share, null),
                    iconColor,
                    iconColorActivated,
                    MenuItem.ItemAlignment.END,
                    false);
            // Same rule as copy: extraction permission and the TEXT_COPY_PASTE feature.
            item.setEnabled(controller.isTextExtractionEnabledByDocumentPermissions()
                    && FeatureChecker.getInstance().isEnabled(FeatureSet.Feature.TEXT_COPY_PASTE));
            items.add(item);
        }

        item = MenuItem.createSingleItem(context,
                IdRes.textSelectionCreateLink,
                AppCompatResources.getDrawable(context, linkIcon),
                LocalizedStrings.getString(context, ResourceIdTable.createLink, null),
                iconColor,
                iconColorActivated,
                MenuItem.ItemAlignment.END,
                false);
        // Unlike the other items, link creation is disabled when no controller is given.
        item.setEnabled(controller != null && controller.isLinkCreationEnabledByConfiguration());
        items.add(item);

        return items;
    }

    /**
     * Stops speech only when a controller was set, but always clears the flag; the built items
     * stay until updateMenuItems replaces them.
     */
    public void releaseTextSelectionController() {
        if (this.textSelectionController != null) {
            this.textSelectionController = null;
            TextToSpeechHelper.stop();
        }
        menuItemsAdded = false;
    }

    @Override
    public boolean isControllerSet() {
        return textSelectionController != null;
    }

    /**
     * Nothing happens unless there is a controller with a current selection, and that applies to
     * the close item too. A disabled item does nothing either.
     */
    @Override
    public void onItemClicked(@NonNull final MenuItem menuItem) {
        final TextSelection textSelection = textSelectionController != null ? textSelectionController.getTextSelection() : null;

        if (textSelectionController != null && textSelection != null && menuItem.isEnabled()) {
            final int menuItemId = menuItem.getId();
            if (menuItem == closeItem) {
                textSelectionController.exitActiveMode();
            } else if (menuItemId == IdRes.textSelectionShare) {
                // TextUtils.isEmpty is true for null or "", so an empty selection neither shares
                // nor logs an event.
                if (!TextUtils.isEmpty(textSelection.text)) {
                    ShareUtils.shareText(getContext(), textSelection.text);
                    AnalyticsClient.getInstance().logEvent("perform_text_selection_action")
                            .addParam("action", "share")
                            .addParam("page_index", textSelection.pageIndex)
                            .send();
                }
            } else if (menuItemId == IdRes.textSelectionCopy) {
                // Copies the selected text with an empty label and shows the given message
                // resource, then leaves text selection mode, so the selection ends after copying.
                ClipboardHelper.copyToClipboard(textSelection.text, "", getContext(), ResourceIdTable.copyToClipboardMessage);
                textSelectionController.exitActiveMode();
                AnalyticsClient.getInstance().logEvent("perform_text_selection_action")
                        .addParam("action", "clipboard")
                        .addParam("page_index", textSelection.pageIndex)
                        .send();
            } else if (menuItemId == IdRes.textSelectionHighlight) {
                // Highlighting does not exit the mode here, unlike copy.
                textSelectionController.highlightSelectedText();
            } else if (menuItemId == IdRes.textSelectionTts) {
                TextToSpeechHelper.speak(getContext(), textSelection.text);
                AnalyticsClient.getInstance().logEvent("perform_text_selection_action")
                        .addParam("action", "tts")
                        .addParam("page_index", textSelection.pageIndex)
                        .send();
            } else if (menuItemId == IdRes.textSelectionSearch) {
                if (this.textSelectionController != null) {
                    this.textSelectionController.searchSelectedText();
                }
            } else if (menuItemId == IdRes.textSelectionCreateLink) {
                if (this.textSelectionController != null) {
                    this.textSelectionController.createLinkAboveSelectedText();
                }
            }
        }
    }

    /**
     * Called from the constructor; sets the id, colors and icon fields only, leaving item creation
     * to updateMenuItems.
     */
    public final void initAttributes(@NonNull final Context context) {
        this.setId(IdRes.textSelectionToolbar);

        final TypedArray a = context.getTheme().obtainStyledAttributes(null,
                styleAttrs, defStyleRes, 0);

        iconColor = a.getColor(StyleableRes.textSelectionToolbarIcons_iconColor, getDefaultIconsColor());
        iconColorActivated = a.getColor(StyleableRes.textSelectionToolbarIcons_iconColorActivated, getDefaultIconsColorActivated());
        shareIcon = a.getResourceId(StyleableRes.textSelectionToolbarIcons_shareIcon, DrawableRes.icShare);
        copyIcon = a.getResourceId(StyleableRes.textSelectionToolbarIcons_copyIcon, DrawableRes.icCopy);
        ttsIcon = a.getResourceId(StyleableRes.textSelectionToolbarIcons_ttsIcon, DrawableRes.icTts);
        highlightIcon = a.getResourceId(StyleableRes.textSelectionToolbarIcons_highlightIcon, DrawableRes.icHighlight);
        searchIcon = a.getResourceId(StyleableRes.textSelectionToolbarIcons_searchIcon, DrawableRes.icSearch);
        linkIcon = a.getResourceId(StyleableRes.textSelectionToolbarIcons_linkIcon, DrawableRes.icLink);
        a.recycle();

        // The close item and drag button share the icon color read above.
        closeItem.setIconColor(iconColor);

        setDragButtonColor(iconColor);
    }

}
