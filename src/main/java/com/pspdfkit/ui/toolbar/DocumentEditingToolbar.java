/*
 * Builds a draggable contextual toolbar whose buttons run page-editing actions on a
 * DocumentEditor, and keeps each button's visibility and enabled state in step with that editor.
 * The constructor calls initAttributes, which reads theme colors and icon resources, picks the
 * docking position and installs the items from createMenuItems. setDocumentEditor drops any
 * earlier editor, registers this toolbar as its page-selection listener and recomputes states;
 * releaseDocumentEditor unregisters it again. Every click and every selection change ends in
 * updateMenuItemStates, so the toolbar follows the editor's selection and undo/redo stack.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.annotation.UiThread;

import com.pspdfkit.internal.DisplayUtils;
import com.pspdfkit.internal.LocalizedStrings;

import core.DrawableRes;
import app.resources.IdRes;
import app.resources.ResourceIdTable;
import core.StyleRes;
import core.StyleableRes;


import settings.ToolbarSettings;

import controllers.DocumentEditor;

import editing.DocumentEditingManager;

import grouping.ItemGroupingRule;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Toolbar containing appropriate menu allowing user to see different editing options.
 */
public class DocumentEditingToolbar extends BaseToolbar<DocumentEditor>
        implements DocumentEditingManager.OnPageSelectionChangeListener {

    /**
     * Attribute set and style passed to obtainStyledAttributes in initAttributes, which reads the
     * colors and icons listed below from them.
     */
    public static final int[] styleAttrs = StyleableRes.documentEditingToolbarIcons;
    public static final int defStyleRes = StyleRes.documentEditingToolbarIconsStyle;

    /**
     * Null until setDocumentEditor and again after releaseDocumentEditor; while null,
     * updateMenuItemStates and onItemClicked return at once and isControllerSet reports false.
     */
    @Nullable public DocumentEditor documentEditor;
    /**
     * Read from the theme, falling back to the base toolbar's default icon colors, and applied to
     * every item, the close item and the drag button.
     */
    @ColorInt public int iconColor;
    @ColorInt public int iconColorActivated;
    /**
     * Drawable resource ids read once in initAttributes and turned into drawables only in
     * createMenuItems, so changing a field afterwards affects only a rebuilt menu.
     */
    @androidx.annotation.DrawableRes public int undoIcon;
    @androidx.annotation.DrawableRes public int redoIcon;
    @androidx.annotation.DrawableRes public int rotateIcon;
    @androidx.annotation.DrawableRes public int deleteIcon;
    @androidx.annotation.DrawableRes public int exportIcon;
    @androidx.annotation.DrawableRes public int importIcon;
    @androidx.annotation.DrawableRes public int duplicateIcon;
    @androidx.annotation.DrawableRes public int moreIcon;
    @androidx.annotation.DrawableRes public int saveIcon;

    public DocumentEditingToolbar(@NonNull Context context) {
        super(context);
        initAttributes(context);
    }

    /**
     * Recomputes item visibility from the editor's current state. For example, with no pages
     * selected, undo available, nothing to redo and a non-empty document: rotate, duplicate,
     * export and remove are hidden, undo is shown and enabled, redo is hidden and save is shown.
     */
    public final void updateMenuItemStates() {
        if (documentEditor == null) {
            return;
        }

        // Some buttons depend on the page selection.
        boolean selectionIsNotEmpty = !documentEditor.getSelectedPages().isEmpty();
        setItemVisible(IdRes.documentEditingDuplicatePages, selectionIsNotEmpty);
        setItemVisible(IdRes.documentEditingRotatePages, selectionIsNotEmpty);
        setItemVisible(IdRes.documentEditingExportPages, selectionIsNotEmpty);
        setItemVisible(IdRes.documentEditingRemovePages, selectionIsNotEmpty);
        // Export is narrowed further: besides a selection it needs isExportEnabled, and this call
        // runs after the plain setItemVisible above for the same id.
        setMenuItemVisibility(IdRes.documentEditingExportPages, selectionIsNotEmpty && documentEditor.isExportEnabled() ? View.VISIBLE : View.GONE);
        setItemVisible(IdRes.documentEditingUndo, documentEditor.isUndoEnabled());
        setMenuItemEnabled(IdRes.documentEditingUndo, documentEditor.isUndoEnabled());
        setItemVisible(IdRes.documentEditingRedo, documentEditor.isRedoEnabled());
        setMenuItemEnabled(IdRes.documentEditingRedo, documentEditor.isRedoEnabled());

        // Save needs something to undo and a document that still has pages; an empty document
        // hides it even with undo history.
        setItemVisible(IdRes.documentEditingSave, documentEditor.isUndoEnabled() && !documentEditor.isDocumentEmpty());
        // Applies the visibility and enabled changes made above to the shown menu.
        refreshMenu();
    }

    @UiThread
    public void setDocumentEditor(@NonNull DocumentEditor documentEditor) {
        // Unregisters from the previous editor first; without it the old editor would keep
        // notifying this toolbar and drive its states.
        releaseDocumentEditor();
        this.documentEditor = documentEditor;
        documentEditor.getDocumentEditingManager().addOnDocumentEditingPageSelectionChangeListener(this);
        // Runs at once so the buttons match the new editor's selection and undo state before any
        // callback arrives.
        updateMenuItemStates();
    }

    /**
     * Save is aligned to END and every other item to START. Undo and redo start disabled while no
     * editor is set; updateMenuItemStates enables each while it is shown.
     */
    @NonNull
    public final List<MenuItem> createMenuItems() {
        final Context context = getContext();

        final List<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(MenuItem
                .createSingleItem(context,
                        IdRes.documentEditingRotatePages,
                        AppCompatResources.getDrawable(context, rotateIcon),
                        LocalizedStrings.getString(context, ResourceIdTable.rotatePages, null),
                        iconColor,
                        iconColorActivated,
                        MenuItem.ItemAlignment.START,
                        false));
        menuItemList.add(MenuItem
                .createSingleItem(context,
                        IdRes.documentEditingDuplicatePages,
                        AppCompatResources.getDrawable(context, duplicateIcon),
                        LocalizedStrings.getString(context, ResourceIdTable.duplicatePages, null),
                        iconColor,
                        iconColorActivated,
                        MenuItem.ItemAlignment.START,
                        false));
        menuItemList.add(MenuItem
                .createSingleItem(context,
                        IdRes.documentEditingRemovePages,
                        AppCompatResources.getDrawable(context, deleteIcon),
                        LocalizedStrings.getString(context, ResourceIdTable.deletePages, null),
                        iconColor,
                        iconColorActivated,
                        MenuItem.ItemAlignment.START,
                        false));

        menuItemList.add(MenuItem
                .createSingleItem(context,
                        IdRes.documentEditingSave,
                        AppCompatResources.getDrawable(context, saveIcon),
                        LocalizedStrings.getString(context, ResourceIdTable.save, null),
                        iconColor,
                        iconColorActivated,
                        MenuItem.ItemAlignment.END,
                        false));

        final MenuItem undoMenuItem = MenuItem
                .createSingleItem(context,
                        IdRes.documentEditingUndo,
                        AppCompatResources.getDrawable(context, undoIcon),
                        LocalizedStrings.getString(context, ResourceIdTable.undo, null),
                        iconColor,
                        iconColorActivated,
                        MenuItem.ItemAlignment.START,
                        false);
        undoMenuItem.setEnabled(documentEditor != null && documentEditor.isUndoEnabled());
        menuItemList.add(undoMenuItem);

        final MenuItem redoMenuItem = MenuItem
                .createSingleItem(context,
                        IdRes.documentEditingRedo,
                        AppCompatResources.getDrawable(context, redoIcon),
                        LocalizedStrings.getString(context, ResourceIdTable.redo, null),
                        iconColor,
                        iconColorActivated,
                        MenuItem.ItemAlignment.START,
                        false);
        redoMenuItem.setEnabled(documentEditor != null && documentEditor.isRedoEnabled());
        menuItemList.add(redoMenuItem);

        final MenuItem moreItem = MenuItem.createSingleItem(
                context,
                IdRes.documentEditingMore,
                AppCompatResources.getDrawable(context, moreIcon),
                LocalizedStrings.getString(context, ResourceIdTable.more, null),
                iconColor,
                iconColorActivated,
                MenuItem.ItemAlignment.START,
                false);

        // The group item gets this list as its children and moreItem as its own button, sharing
        // the documentEditingMore id; the list is empty when the group is created.
        final List<MenuItem> moreMenuItems = new ArrayList<>();
        menuItemList.add(MenuItem.createGroupItem(
                IdRes.documentEditingMore,
                MenuItem.ItemAlignment.START,
                false,
                moreMenuItems, moreItem));

        menuItemList.add(MenuItem
                .createSingleItem(context,
                        IdRes.documentEditingExportPages,
                        AppCompatResources.getDrawable(context, exportIcon),
                        LocalizedStrings.getString(context, ResourceIdTable.exportPages, null),
                        iconColor,
                        iconColorActivated,
                        MenuItem.ItemAlignment.START,
                        false));

        menuItemList.add(MenuItem
                .createSingleItem(context,
                        IdRes.documentEditingImportDocument,
                        AppCompatResources.getDrawable(context, importIcon),
                        LocalizedStrings.getString(context, ResourceIdTable.importDocument, null),
                        iconColor,
                        iconColorActivated,
                        MenuItem.ItemAlignment.START,
                        false));

        // initAttributes passes this list to setMenuItems; items appear in the order added, split
        // by their START or END alignment.
        return menuItemList;
    }


    @UiThread
    public void releaseDocumentEditor() {
        // With no editor set this does nothing, so it may run before any editor is set or several
        // times in a row.
        if (documentEditor != null) {
            documentEditor.getDocumentEditingManager().removeOnDocumentEditingPageSelectionChangeListener(this);
            documentEditor = null;
        }
    }

    @Override
    public boolean isControllerSet() {
        return documentEditor != null;
    }


    @Override
    public void onItemClicked(@NonNull final MenuItem menuItem) {
        // Clicks are ignored entirely while no editor is set.
        if (documentEditor != null) {

            final int menuItemId = menuItem.getId();

            // The close item is matched by identity and tested first, so it wins whatever id it
            // has.
            if (menuItem == closeItem) {
                documentEditor.exitActiveMode();
            } else if (menuItemId == IdRes.documentEditingRemovePages) {
                documentEditor.removeSelectedPages();
            } else if (menuItemId == IdRes.documentEditingUndo) {
                documentEditor.undo();
            } else if (menuItemId == IdRes.documentEditingRedo) {
                documentEditor.redo();
            } else if (menuItemId == IdRes.documentEditingExportPages) {
                documentEditor.exportSelectedPages(getContext());
            } else if (menuItemId == IdRes.documentEditingImportDocument) {
                documentEditor.importDocument(getContext());
            } else if (menuItemId == IdRes.documentEditingSave) {
                // The clicked item is passed along with the context to the editor's save call.
                documentEditor.performSaving(getContext(), menuItem);
            } else if (menuItemId == IdRes.documentEditingRotatePages) {
                documentEditor.rotateSelectedPages();
            } else if (menuItemId == IdRes.documentEditingDuplicatePages) {
                documentEditor.duplicateSelectedPages();
            }
            // Runs after every click, including ids that match no branch such as the More group,
            // because the actions can change the selection, undo stack or page count.
            updateMenuItemStates();
        }
    }

    @Override
    public void onDocumentEditingPageSelectionChanged(@NonNull DocumentEditor documentEditor) {
        // The editor argument is not used; states are read from the field set by
        // setDocumentEditor.
        updateMenuItemStates();
    }


    /**
     * Called from the constructor; the colors and icon fields must be filled before
     * createMenuItems runs at the end, since the items take their drawables and colors from them.
     */
    public final void initAttributes(@NonNull final Context context) {
        this.setId(IdRes.documentEditingToolbar);

        final TypedArray a = context.getTheme().obtainStyledAttributes(null,
                styleAttrs, defStyleRes, 0);

        iconColor = a.getColor(StyleableRes.documentEditingToolbarIcons_iconColor, getDefaultIconsColor());
        iconColorActivated = a.getColor(StyleableRes.documentEditingToolbarIcons_iconColorActivated, getDefaultIconsColorActivated());

        undoIcon = a.getResourceId(StyleableRes.documentEditingToolbarIcons_undoIcon, DrawableRes.icUndo);
        redoIcon = a.getResourceId(StyleableRes.documentEditingToolbarIcons_redoIcon, DrawableRes.icRedo);
        rotateIcon = a.getResourceId(StyleableRes.documentEditingToolbarIcons_rotateIcon, DrawableRes.icRotatePages);
        deleteIcon = a.getResourceId(StyleableRes.documentEditingToolbarIcons_deleteIcon, DrawableRes.icDeletePages);
        exportIcon = a.getResourceId(StyleableRes.documentEditingToolbarIcons_exportIcon, DrawableRes.icExportPages);
        importIcon = a.getResourceId(StyleableRes.documentEditingToolbarIcons_importIcon, DrawableRes.icImportDocument);
        duplicateIcon = a.getResourceId(StyleableRes.documentEditingToolbarIcons_duplicateIcon, DrawableRes.icDuplicatePages);
        moreIcon = a.getResourceId(StyleableRes.documentEditingToolbarIcons_moreIcon, DrawableRes.icMore);
        saveIcon = a.getResourceId(StyleableRes.documentEditingToolbarIcons_saveIcon, DrawableRes.icSave);
        // Recycled only after the last attribute read; the fields keep plain ints and colors, so
        // nothing refers to the typed array later.
        a.recycle();

        // The close item gets the same icon color as the other items and its own close icon.
        closeItem.setIconColor(iconColor);
        closeItem.setIcon(AppCompatResources.getDrawable(context, DrawableRes.icClose));

        setDragButtonColor(iconColor);
        setDraggable(true);

        final ToolbarCoordinatorLayout.LayoutParams.Position defaultPosition;
        // Wider screens default to LEFT and narrower ones to TOP. The side the toolbar was last
        // moved to may then replace that default.
        if (DisplayUtils.isScreenWidthAtLeast(getContext(), 540)) {
            defaultPosition = ToolbarCoordinatorLayout.LayoutParams.Position.LEFT;
        } else {
            defaultPosition = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        }
        // ToolbarSettings returns the position stored for this toolbar, or the default when none
        // is stored; for example a screen passing the width check with no stored side gives LEFT.
        final ToolbarCoordinatorLayout.LayoutParams.Position resolvedPosition = ToolbarSettings.get(getContext()).getPosition(this, defaultPosition);

        // Setup layout params.
        setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(resolvedPosition,
                EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));
        setUseBackButtonForCloseWhenHorizontal(false);

        setMenuItemGroupingRule(new ItemGroupingRule(context));

        // Installs the items last, once icons, colors, layout params and grouping rule are in
        // place.
        setMenuItems(createMenuItems());
    }

}
