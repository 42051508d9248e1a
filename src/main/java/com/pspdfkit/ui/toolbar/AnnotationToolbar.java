/*
 * Builds and maintains the action menu of an Android toolbar for the annotation that is currently
 * selected in an editing mode. attachEditingMode stores the mode, registers this toolbar as
 * annotation and mode-change listener, hooks the fragment's undo manager and rebuilds the menu;
 * detachEditingMode reverses this and cancels any running share task. buildMenuItems decides which
 * items exist from the annotation type, comment support, read-only settings and configuration,
 * while updateItemStates and updateUndoRedoState later change enabled state and visibility on
 * items that already exist. Clicks come back through onMenuItemClick, which dispatches on the item
 * id to the editing mode, undo manager, paste manager or sharing task.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.DefaultResourceIds;
import resources.DefaultStyles;
import resources.MenuItemIds;
import app.resources.ResourceIdTable;
import resources.Styleable;

import annotations2.Annotation;
import annotations2.AnnotationManager;
import annotations2.AnnotationType;
import annotations2.FileAnnotation;
import annotations2.NoteAnnotation;
import annotations2.SoundAnnotation;
import annotations2.StampAnnotation;

import sharing.ShareFeature;

import com.pspdfkit.internal.AnnotationSettings;
import com.pspdfkit.internal.AnnotationSharingTask;
import com.pspdfkit.internal.AnnotationUtils;
import com.pspdfkit.internal.LocalizedStrings;
import com.pspdfkit.internal.PasteManager;
import com.pspdfkit.internal.SettingsRegistry;
import com.pspdfkit.internal.TintUtils;
import com.pspdfkit.internal.UndoRedoView;
import com.pspdfkit.ui.PdfUiFragment;

import drawables.DrawableLoader;

import permissions.DocumentPermission;

import properties.AnnotationProperty;

import editing.AnnotationEditingMode;

import modes.EditingModeManager;

import galvatec.Configuration;

import sharing.SharingUtils;

import grouping.ItemGroupingRule;

import undo.OnUndoHistoryChangeListener;
import undo.UndoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Main annotation toolbar. Handles the display of most annotation editing actions.
 */
public class AnnotationToolbar extends BaseToolbar<AnnotationEditingMode>
        implements AnnotationManager.AnnotationListener, EditingModeManager.OnEditingModeChangeListener,
        OnUndoHistoryChangeListener {

  /** Default style attribute used when reading the toolbar's style. */
  public static final int defaultStyleRes = DefaultStyles.styleRes;
  /** Style attributes for this theme. */
  public static final int[] styleAttributes = Styleable.ATTRS;

  /**
   * Neutral icon color read from the theme in loadStyleAttributes; every created item gets it, and
   * updateItemStates also uses it as the base color of the color item's state list.
   */
  @ColorInt
  public int iconColor;
  /**
   * Activated icon color read from the theme; passed as the activated color to every menu item and
   * used for the color item's initial state list.
   */
  @ColorInt
  public int iconColorActivated;
  /**
   * Drawable resource ids below are read from the theme or fall back to the defaults in
   * loadStyleAttributes, and are resolved through DrawableLoader each time the menu is built.
   */
  @DrawableRes public int noteIconRes;
  @DrawableRes public int deleteIconRes;
  @DrawableRes public int shareIconRes;
  @DrawableRes public int editIconRes;
  @DrawableRes public int commentIconRes;
  @DrawableRes public int cutIconRes;
  @DrawableRes public int copyIconRes;
  @DrawableRes public int undoIconRes;
  @DrawableRes public int redoIconRes;
  @DrawableRes public int audioIconRes;
  @DrawableRes public int recordAudioIconRes;
  /** Currently active editing mode. Set while active, {@code null} otherwise. */
  @Nullable public AnnotationEditingMode editingMode;
  /** Undo/Redo Manager for current document, may be {@code null}. */
  @Nullable public UndoManager undoManager;
  /** Undo/Redo widget, may be {@code null}. */
  @Nullable public UndoRedoView undoRedoView;

  /**
   * Share task started by shareAnnotation and kept so that detachEditingMode can cancel it; a
   * later share replaces the stored reference.
   */
  @Nullable
  public AnnotationSharingTask sharingTask;

  /**
   * The constructor calls initialize right after super, so the theme colors and icons are loaded
   * before any menu is built.
   */
  public AnnotationToolbar(
      @NonNull Context context) {
    super(context);
    initialize(context);
  }

  /**
   * The toolbar counts as controlled only while an editing mode is attached; detachEditingMode and
   * nothing else clears it back to null.
   */
  @Override
  public boolean isControllerSet() {
    return editingMode != null;
  }

  /**
   * Order matters: the mode must be stored before attachUndoManager and rebuildMenu, because both
   * return early when editingMode is null.
   */
  public void attachEditingMode(@NonNull final AnnotationEditingMode newEditingMode) {
    editingMode = newEditingMode;
    editingMode.getAnnotationManager().addOnAnnotationUpdatedListener(this);
    editingMode.getAnnotationManager().addOnAnnotationEditingModeChangeListener(this);
    attachUndoManager();
    rebuildMenu();
  }

  /**
   * Listeners are removed from the manager of the stored mode before the reference is dropped; the
   * share task is cancelled even when no mode was attached.
   */
  public void detachEditingMode() {
    if (editingMode != null) {
      editingMode.getAnnotationManager().removeOnAnnotationUpdatedListener(this);
      editingMode.getAnnotationManager().removeOnAnnotationEditingModeChangeListener(this);
      editingMode = null;
      detachUndoManager();
    }
    if (sharingTask != null) {
      sharingTask.cancel();
      sharingTask = null;
    }
  }

  /**
   * Clicks are ignored unless an editing mode is attached and the resolved item is enabled, so a
   * disabled item or a click after detach does nothing.
   */
  @Override
  public void onMenuItemClick(@NonNull MenuItem menuItem) {
    // If this group has a default selected item and was clicked we will get the default selected item.
    if (menuItem.getDefaultSelectedMenuItem() != null) {
      // For a group with a default selected item, the click is handled as a click on that default
      // item, so the id checks below see the child id.
      menuItem = menuItem.getDefaultSelectedMenuItem();
    }

    if (menuItem != null && editingMode != null && menuItem.isEnabled()) {
      if (menuItem.getId() == exitButton.getId()) {
        editingMode.exitActiveMode();
      } else if (menuItem.getId() == MenuItemIds.noteId || menuItem.getId() == MenuItemIds.colorId) {
        // Note and color items both go to editOrInspectAnnotation(false): notes open their editor,
        // other types toggle the inspector.
        editOrInspectAnnotation(false);
      } else if (menuItem.getId() == MenuItemIds.editId) {
        editOrInspectAnnotation(true);
      } else if (menuItem.getId() == MenuItemIds.shareId) {
        shareAnnotation();
      } else if (menuItem.getId() == MenuItemIds.deleteId) {
        editingMode.deleteCurrentlySelectedAnnotation();
      } else if (menuItem.getId() == MenuItemIds.undoId || menuItem.getId() == MenuItemIds.undoRedoGroupId) {
        // Undo and redo are only called when the manager reports they are possible, so clicks with
        // an empty history or no manager are ignored.
        if (undoManager != null && undoManager.canUndo()) {
          undoManager.undo();
        }
      } else if (menuItem.getId() == MenuItemIds.redoId) {
        if (undoManager != null && undoManager.canRedo()) {
          undoManager.redo();
        }
      } else if (menuItem.getId() == MenuItemIds.playAudioId) {
        editingMode.enterAudioPlaybackMode();
      } else if (menuItem.getId() == MenuItemIds.recordAudioId) {
        editingMode.enterAudioRecordingMode();
      } else {
        // All remaining ids are treated as paste actions and need both a selected annotation and a
        // paste manager from the fragment; if either is missing the click is dropped.
        final Annotation annotation = editingMode.getCurrentlySelectedAnnotation();
        final PasteManager pasteManager = editingMode.getFragment().getInternal()
            .getPasteManager();
        if (annotation != null && pasteManager != null) {
          if (menuItem.getId() == MenuItemIds.cutId) {
            // Cut leaves editing mode once the cut has finished, because the annotation is no
            // longer there to edit; copy keeps the selection and the mode.
            pasteManager.cut(annotation).whenDone(AnnotationToolbar.this::exitEditingMode);
          } else if (menuItem.getId() == MenuItemIds.copyId) {
            pasteManager.copy(annotation).execute();
          }
        }
      }
    }
  }

  @Override
  public void onAnnotationCreated(@NonNull Annotation annotation) {
  }

  /**
   * Any update to an annotation re-evaluates enabled and visibility states, for example the color
   * item's icon after a color change or delete after locking.
   */
  @Override
  public void onAnnotationUpdated(@NonNull Annotation annotation) {
    updateItemStates();
  }

  @Override
  public void onAnnotationRemoved(@NonNull Annotation annotation) {
  }

  @Override
  public void onAnnotationZOrderChanged(int pageIndex,
      @NonNull List<Annotation> oldOrder,
      @NonNull List<Annotation> newOrder) {
  }

  /**
   * Swaps the stored mode reference and rebuilds the menu for it; listener registration stays as
   * it was made in attachEditingMode.
   */
  @Override
  public void onChangeAnnotationEditingMode(@NonNull AnnotationEditingMode annotationEditingMode) {
    editingMode = annotationEditingMode;
    rebuildMenu();
  }

  @Override
  public void onEnterAnnotationEditingMode(@NonNull AnnotationEditingMode annotationEditingMode) {
    // No-op.
  }

  @Override
  public void onExitAnnotationEditingMode(@NonNull AnnotationEditingMode annotationEditingMode) {
    // No-op.
  }

  /**
   * Fired by the undo manager registered in attachUndoManager whenever its history changes,
   * keeping the undo and redo items in step with canUndo and canRedo.
   */
  @Override
  public void onUndoHistoryChange(@NonNull UndoManager undoManager) {
    updateUndoRedoState();
  }

  /**
   * Declared with throws Exception so it can be passed as the completion callback of the cut
   * operation in onMenuItemClick.
   */
  private void exitEditingMode() throws Exception {
    if (editingMode != null) {
      editingMode.exitActiveMode();
    }
  }

  /** Creates new menu items based on the current editing state. */
  @NonNull
  public final List<MenuItem> buildMenuItems(@NonNull final AnnotationEditingMode editingMode) {
    // Item order is the order of the checks below: undo/redo, note edit, color, note, audio play
    // and record, share, delete, then cut and copy.
    Context context = getContext();
    Annotation annotation = editingMode.getCurrentlySelectedAnnotation();
    PdfUiFragment fragment = editingMode.getFragment();
    // Initial capacity of four is only a sizing hint; the list grows when more items apply.
    final ArrayList<MenuItem> items = new ArrayList<>(4);
    // With no selected annotation the toolbar shows an empty menu.
    if (annotation == null) {
      return items;
    }
    AnnotationSettings annotationSettings = SettingsRegistry.getAnnotationSettings();
    boolean readOnly;
    // Both flags are read under the settings object's lock so they come from the same state;
    // read-only applies only when there is no write access and the read-only flag is set.
    synchronized (annotationSettings) {
      readOnly = !annotationSettings.hasWriteAccess() && annotationSettings.isReadOnly();
    }
    // A secured annotation in read-only mode gets a menu with the delete item only, and none of
    // the checks below run.
    if (readOnly && annotation.isSecured()) {
      // All items get hidden due to a read-only mode,
      // leaving just the delete button.
      items.add(MenuItem.createSingleItem(context, MenuItemIds.deleteId, DrawableLoader.getDrawable(context, deleteIconRes),
          LocalizedStrings.getString(context, ResourceIdTable.deleteLabel, null), iconColor, iconColorActivated,
          MenuItem.ItemAlignment.END, false));
      return items;
    }
    Configuration configuration = editingMode.getConfiguration();
    // Annotations with instant comments swap the edit and note items to the comment icon and label
    // and leave out the color, share, delete, cut and copy items.
    boolean commentSupported = annotation.getMetadata().hasInstantComments();

    if (canShowUndoRedoItems()) {
      addUndoRedoItems(context, configuration, items);
    }

    // Example: a non-note annotation that can show notes gets the edit icon and label, or the
    // comments icon and label when commentSupported is true.
    if (canShowNoteOption(fragment, annotation)) {
      MenuItem noteEditItem = MenuItem.createSingleItem(context, MenuItemIds.editId,
          commentSupported ?
              DrawableLoader.getDrawable(context, commentIconRes) :
              DrawableLoader.getDrawable(context, editIconRes),
          commentSupported ?
              LocalizedStrings.getString(context, ResourceIdTable.commentsLabel, null) :
              LocalizedStrings.getString(context, ResourceIdTable.editLabel, null),
          iconColor,
          iconColorActivated, MenuItem.ItemAlignment.END, false);
      noteEditItem.setDisplayOutsideOfSubmenuIfPossible(true);
      items.add(noteEditItem);
    }

    // The color item is created for every type except notes and sounds; whether it is shown is
    // decided later in updateItemStates by shouldDisplayPicker.
    if (!commentSupported && annotation.getAnnotationType() != AnnotationType.NOTE
        && annotation.getAnnotationType() != AnnotationType.SOUND) {
      // Its icon is a state list made from the toolbar's two colors; updateItemStates replaces it
      // with one built from the annotation's own color.
      MenuItem colorItem = MenuItem.createSingleItem(context, MenuItemIds.colorId,
          TintUtils.createStateList(context, iconColor, iconColorActivated),
          LocalizedStrings.getString(context, ResourceIdTable.colorLabel, null), iconColor, iconColorActivated,
          MenuItem.ItemAlignment.END, false);
      // Tinting is turned off so the item's tint does not cover the state-list colors of its icon.
      colorItem.setTintingEnabled(false);
      items.add(colorItem);
    }

    // Handle the note annotation.
    if (annotation.getAnnotationType() == AnnotationType.NOTE) {
      MenuItem noteItem = MenuItem.createSingleItem(context, MenuItemIds.noteId,
          commentSupported ?
              DrawableLoader.getDrawable(context, commentIconRes) :
              DrawableLoader.getDrawable(context, noteIconRes),
          commentSupported ?
              LocalizedStrings.getString(context, ResourceIdTable.commentsLabel, null) :
              LocalizedStrings.getString(context, ResourceIdTable.noteLabel, null),
          iconColor,
          iconColorActivated, MenuItem.ItemAlignment.END, false);
      items.add(noteItem);
    }
    // Sound annotations get both play and record items; their visibility is set afterwards in
    // updateItemStates.
    if (annotation.getAnnotationType() == AnnotationType.SOUND) {
      MenuItem playItem = MenuItem.createSingleItem(context, MenuItemIds.playAudioId, DrawableLoader.getDrawable(context, audioIconRes),
          LocalizedStrings.getString(context, ResourceIdTable.playAudioLabel, null), iconColor,
          iconColorActivated, MenuItem.ItemAlignment.END, false);
      playItem.setDisplayOutsideOfSubmenuIfPossible(true);
      items.add(playItem);
      MenuItem recordItem = MenuItem.createSingleItem(context, MenuItemIds.recordAudioId, DrawableLoader.getDrawable(context, recordAudioIconRes),
          LocalizedStrings.getString(context, ResourceIdTable.recordAudioLabel, null), iconColor,
          iconColorActivated, MenuItem.ItemAlignment.END, false);
      recordItem.setDisplayOutsideOfSubmenuIfPossible(true);
      items.add(recordItem);
    }
    // Handle the share annotation.
    if (!commentSupported && canShowShareOption()) {
      MenuItem shareItem = MenuItem.createSingleItem(context, MenuItemIds.shareId, DrawableLoader.getDrawable(context, shareIconRes),
          LocalizedStrings.getString(context, ResourceIdTable.shareLabel, null), iconColor,
          iconColorActivated, MenuItem.ItemAlignment.END, false);
      shareItem.setDisplayOutsideOfSubmenuIfPossible(true);
      items.add(shareItem);
    }

    // Handle the delete annotation.
    if (!commentSupported && canDeleteAnnotation()) {
      MenuItem deleteItem = MenuItem.createSingleItem(context, MenuItemIds.deleteId, DrawableLoader.getDrawable(context, deleteIconRes),
          LocalizedStrings.getString(context, ResourceIdTable.deleteLabel, null), iconColor,
          iconColorActivated, MenuItem.ItemAlignment.END, false);
      items.add(deleteItem);
    }

    // The cut and copy items are added only when canShowColorPicker passes, which requires editing
    // enabled and the paste policy to allow the annotation; copy additionally requires that it is
    // not locked.
    if (!commentSupported && canShowColorPicker()) {
      items.add(MenuItem.createSingleItem(context, MenuItemIds.cutId, DrawableLoader.getDrawable(context, cutIconRes),
          LocalizedStrings.getString(context, ResourceIdTable.cutLabel, null), iconColor,
          iconColorActivated, MenuItem.ItemAlignment.START, false));

      // Handle the copy annotation.
      if (canCopyAnnotation()) {
        items.add(MenuItem.createSingleItem(context, MenuItemIds.copyId, DrawableLoader.getDrawable(context, copyIconRes),
            LocalizedStrings.getString(context, ResourceIdTable.copyLabel, null), iconColor,
            iconColorActivated, MenuItem.ItemAlignment.START, false));
      }
    }
    return items;
  }

  /**
   * Copy is refused when the annotation itself or its contents are locked.
   */
  public final boolean canCopyAnnotation() {
    return editingMode != null &&
        editingMode.getCurrentlySelectedAnnotation() != null &&
        !editingMode.getCurrentlySelectedAnnotation().isLocked() &&
        !editingMode.getCurrentlySelectedAnnotation().isLockedContents();
  }

  /**
   * Deletion is refused only for file annotations; locking is handled through the enabled state in
   * updateItemStates.
   */
  public final boolean canDeleteAnnotation() {
    return editingMode != null &&
        editingMode.getCurrentlySelectedAnnotation() != null &&
        editingMode.getCurrentlySelectedAnnotation().getAnnotationType() != AnnotationType.FILE;
  }

  /**
   * Requires a loaded document whose permissions include extraction; a null document gives false.
   */
  public final boolean canExtractDocument() {
    return editingMode != null && editingMode.getFragment().getDocument() != null
        && editingMode.getFragment().getDocument().getPermissions().contains(DocumentPermission.EXTRACT);
  }

  public final boolean isFeatureEnabled(@NonNull final ShareFeature feature) {
    return editingMode != null && editingMode.getFragment().getConfiguration().getShareFeatures().contains(feature);
  }

  /**
   * The type check comes before the cast, so the short-circuit of && keeps the FileAnnotation cast
   * from running on other types.
   */
  public final boolean canShareEmbeddedFile() {
    return isEmbeddedFileSharingAvailable() && canExtractDocument() && editingMode != null
        && editingMode.getCurrentlySelectedAnnotation() != null
        && editingMode.getCurrentlySelectedAnnotation().getAnnotationType() == AnnotationType.FILE
        && ((FileAnnotation) editingMode.getCurrentlySelectedAnnotation()).getIcon() != null;
  }

  public final boolean isEmbeddedFileSharingAvailable() {
    return isFeatureEnabled(ShareFeature.EMBEDDED_FILE_SHARING) && editingMode != null
        && editingMode.getCurrentlySelectedAnnotation() != null
        && editingMode.getCurrentlySelectedAnnotation().getAnnotationType() == AnnotationType.FILE;
  }

  /**
   * Availability plus the document extract permission; the stamp type and image-sharable check
   * live in isImageSharingAvailable.
   */
  public final boolean canShareStampImage() {
    return isImageSharingAvailable() && canExtractDocument();
  }

  public final boolean isImageSharingAvailable() {
    return isFeatureEnabled(ShareFeature.IMAGE_SHARING) && editingMode != null
        && editingMode.getCurrentlySelectedAnnotation() != null
        && editingMode.getCurrentlySelectedAnnotation().getAnnotationType() == AnnotationType.STAMP
        && ((StampAnnotation) editingMode.getCurrentlySelectedAnnotation()).isImageSharable();
  }

  /**
   * The note property must be supported for the annotation type in both branches; free text
   * additionally needs notes enabled in the settings for the fragment's configuration.
   */
  public final boolean canShowNoteOption(PdfUiFragment fragment, Annotation annotation) {
    boolean annotationPropertySupported = fragment.getAnnotationConfiguration()
        .isAnnotationPropertySupported(annotation.getAnnotationType(), AnnotationProperty.ANNOTATION_NOTE);
    return (AnnotationUtils.isNoteCompatible(annotation) && annotationPropertySupported) ||
        (annotation.getAnnotationType() == AnnotationType.FREETEXT && annotationPropertySupported
            && SettingsRegistry.getAnnotationSettings().isNoteEnabled(fragment.getConfiguration()));
  }

  /**
   * Decides the share item's enabled state and guards shareAnnotation; each canShare check adds
   * document and content conditions on top of the matching availability check.
   */
  public final boolean canShareAnnotation() {
    return canShareText() || canShareEmbeddedFile() || canShareStampImage() || canShareSound();
  }

  /**
   * Decides whether the share item exists at all; it looks only at feature flags and annotation
   * type, so it can be true while canShareAnnotation is false.
   */
  public final boolean canShowShareOption() {
    return isTextSharingAvailable() || isEmbeddedFileSharingAvailable() || isImageSharingAvailable() || isSoundSharingAvailable();
  }

  public final boolean canShareSound() {
    return isSoundSharingAvailable() && canExtractDocument() && editingMode != null
        && editingMode.getCurrentlySelectedAnnotation() != null
        && editingMode.getCurrentlySelectedAnnotation().getAnnotationType() == AnnotationType.SOUND
        && SharingUtils.isSoundShareable((SoundAnnotation) editingMode.getCurrentlySelectedAnnotation());
  }

  public final boolean isSoundSharingAvailable() {
    return isFeatureEnabled(ShareFeature.SOUND_SHARING) && editingMode != null
        && editingMode.getCurrentlySelectedAnnotation() != null
        && editingMode.getCurrentlySelectedAnnotation().getAnnotationType() == AnnotationType.SOUND;
  }

  /**
   * Example: a note with empty contents passes isTextSharingAvailable when note sharing is
   * enabled, so the share item is shown, but this returns false and the item stays disabled.
   */
  public final boolean canShareText() {
    return isTextSharingAvailable() && canExtractDocument() && editingMode != null
        && editingMode.getCurrentlySelectedAnnotation() != null
        && !TextUtils.isEmpty(editingMode.getCurrentlySelectedAnnotation().getContents());
  }

  /**
   * Only free text and note annotations support text sharing, each gated by its own share feature;
   * any other type or no selection gives false.
   */
  public final boolean isTextSharingAvailable() {
    if (editingMode != null) {
      Annotation annotation = editingMode.getCurrentlySelectedAnnotation();
      if (annotation != null) {
        if (annotation.getAnnotationType() == AnnotationType.FREETEXT) {
          return isFeatureEnabled(ShareFeature.FREE_TEXT_ANNOTATION_SHARING);
        } else if (annotation.getAnnotationType() == AnnotationType.NOTE) {
          return isFeatureEnabled(ShareFeature.NOTE_ANNOTATION_SHARING);
        }
      }
    }
    return false;
  }

  /** Rebuild and set menu items. */
  public final void rebuildMenu() {
    // Without an attached mode the current items are left untouched.
    if (editingMode == null) {
      return;
    }

    // States are applied after setMenuItems because updateItemStates and updateUndoRedoState only
    // look up items that already exist by id.
    setMenuItems(buildMenuItems(editingMode));
    updateItemStates();

    updateUndoRedoState();
    refreshMenu();
  }

  /** Set annotation editing mode menu items states based on the annotation and edit mode states. */
  public final void updateItemStates() {
    // Returns early with no selection, so states from the last selection remain until the next
    // rebuild.
    if (editingMode == null || editingMode.getCurrentlySelectedAnnotation() == null) {
      return;
    }

    final MenuItem colorItem = findItemById(MenuItemIds.colorId);
    if (colorItem != null) {
      // When the picker is shown, its icon reflects the annotation's color and it is disabled when
      // the contents are locked; otherwise the item is hidden.
      if (editingMode.shouldDisplayPicker()) {
        boolean locked = editingMode.getCurrentlySelectedAnnotation().isLockedContents();
        int annotationColor = AnnotationUtils.getColor(editingMode.getCurrentlySelectedAnnotation());
        colorItem.setIcon(TintUtils.createStateList(getContext(), iconColor, annotationColor));
        colorItem.setEnabled(!locked);
        colorItem.setVisibility(View.VISIBLE);
      } else {
        colorItem.setVisibility(View.GONE);
      }
    }

    MenuItem deleteItem = findItemById(MenuItemIds.deleteId);
    if (deleteItem != null) {
      // Delete stays visible for locked annotations but is disabled.
      deleteItem.setEnabled(!editingMode.getCurrentlySelectedAnnotation().isLocked());
    }

    MenuItem shareItem = findItemById(MenuItemIds.shareId);
    if (shareItem != null) {
      shareItem.setEnabled(canShareAnnotation());
    }

    // The audio items are looked up as image buttons and switched between visible and gone
    // depending on what the editing mode allows.
    ImageButton playAudioView = findItemById(MenuItemIds.playAudioId);
    if (playAudioView != null) {
      if (editingMode.shouldDisplayPlayAudioButton()) {
        playAudioView.setVisibility(View.VISIBLE);
      } else {
        playAudioView.setVisibility(View.GONE);
      }
    }

    ImageButton recordAudioView = findItemById(MenuItemIds.recordAudioId);
    if (recordAudioView != null) {
      if (editingMode.shouldDisplayRecordAudioButton()) {
        recordAudioView.setVisibility(View.VISIBLE);
      } else {
        recordAudioView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Undo and redo items are offered for any selected annotation except file annotations.
   */
  public final boolean canShowUndoRedoItems() {
    return editingMode != null && editingMode.getCurrentlySelectedAnnotation() != null &&
        editingMode.getCurrentlySelectedAnnotation().getAnnotationType() != AnnotationType.FILE;
  }

  /**
   * Every change inside toolbar menu should end with this method call to
   * update undo/redo states for both standard menu item and undo/redo view.
   */
  public final void updateUndoRedoState() {
    // Nothing is updated while no undo manager is attached, for example when document editing was
    // disabled at attach time.
    if (undoManager == null) {
      return;
    }

    Configuration configuration = null;
    if (editingMode != null) {
      configuration = editingMode.getConfiguration();
    }
    // A missing configuration counts as everything enabled, matching the checks in
    // addUndoRedoItems.
    final boolean documentEditingEnabled = configuration == null || configuration.isDocumentEditingEnabled();
    final boolean annotationCopyEnabled = configuration == null || configuration.isAnnotationCopyEnabled();
    final boolean canUndo = undoManager.canUndo();
    final boolean canRedo = undoManager.canRedo();
    // Example: with document editing off, copy enabled, canUndo true and canRedo false, the group
    // is disabled even though the separate undo item is enabled.
    setMenuItemEnabled(
        MenuItemIds.undoRedoGroupId, (documentEditingEnabled && canUndo) || (annotationCopyEnabled && canRedo));
    setMenuItemEnabled(MenuItemIds.undoId, canUndo);
    setMenuItemEnabled(MenuItemIds.redoId, canRedo);
    if (undoRedoView != null) {
      undoRedoView.setUndoEnabled(canUndo);
      undoRedoView.setRedoEnabled(canRedo);
    }
  }

  /** Init the current toolbar within context. */
  public final void initialize(@NonNull Context context) {
    // Items are styled during initialize, so loadStyleAttributes has to run before the exit and
    // drag buttons take iconColor.
    setId(MenuItemIds.toolbarId);

    loadStyleAttributes(context);
    exitButton.setIconColor(iconColor);
    setDragButtonColor(iconColor);
    setMenuItemGroupingRule(new ItemGroupingRule(getContext()));
  }

  /** Receive the style attributes from theme. */
  public final void loadStyleAttributes(@NonNull Context context) {
    // The attribute set is null, so values come only from the theme and the default style; each
    // attribute falls back to the default given below when the theme lacks it.
    TypedArray a = context.getTheme().obtainStyledAttributes(null, styleAttributes, defaultStyleRes, 0);
    iconColor = a.getColor(Styleable.iconColor, getDefaultIconsColor());
    iconColorActivated = a.getColor(Styleable.iconColorActivated, getDefaultIconsColorActivated());
    noteIconRes = a.getResourceId(Styleable.noteIconRes, DefaultResourceIds.defaultNoteIcon);
    deleteIconRes = a.getResourceId(Styleable.deleteIconRes, DefaultResourceIds.defaultDeleteIcon);
    shareIconRes = a.getResourceId(Styleable.shareIconRes, DefaultResourceIds.defaultShareIcon);
    editIconRes = a.getResourceId(Styleable.editIconRes, DefaultResourceIds.defaultEditIcon);
    commentIconRes = a.getResourceId(Styleable.commentIconRes, DefaultResourceIds.defaultCommentIcon);
    cutIconRes = a.getResourceId(Styleable.cutIconRes, DefaultResourceIds.defaultCutIcon);
    copyIconRes = a.getResourceId(Styleable.copyIconRes, DefaultResourceIds.defaultCopyIcon);
    undoIconRes = a.getResourceId(Styleable.undoIconRes, DefaultResourceIds.defaultUndoIcon);
    redoIconRes = a.getResourceId(Styleable.redoIconRes, DefaultResourceIds.defaultRedoIcon);
    audioIconRes = a.getResourceId(Styleable.audioIconRes, DefaultResourceIds.defaultAudioIcon);
    recordAudioIconRes = a.getResourceId(Styleable.recordAudioIconRes, DefaultResourceIds.defaultRecordAudioIcon);

    // The TypedArray has to be recycled after the last read; reading from it after this is not
    // allowed.
    a.recycle();
  }

  /**
   * Nothing is added when document editing is disabled; redo additionally needs annotation copy
   * enabled, while undo does not.
   */
  public final void addUndoRedoItems(Context context, Configuration configuration, List<MenuItem> items) {
    if (configuration == null || configuration.isDocumentEditingEnabled()) {
      int undoId = MenuItemIds.undoId;
      items.add(MenuItem.createSingleItem(context, undoId, DrawableLoader.getDrawable(context, undoIconRes),
          LocalizedStrings.getString(context, ResourceIdTable.undoLabel, null), iconColor,
          iconColorActivated, MenuItem.ItemAlignment.END, false));
      if (configuration == null || configuration.isAnnotationCopyEnabled()) {
        items.add(MenuItem.createSingleItem(context, MenuItemIds.redoId, DrawableLoader.getDrawable(context, redoIconRes),
            LocalizedStrings.getString(context, ResourceIdTable.redoLabel, null), iconColor,
            iconColorActivated, MenuItem.ItemAlignment.END, false));
      }

      // A new undo/redo view is created on each rebuild and replaces the stored one, so
      // updateUndoRedoState always updates the view that is currently in the menu.
      undoRedoView = new UndoRedoView(context, configuration == null || configuration.isDocumentEditingEnabled(),
          configuration == null || configuration.isAnnotationCopyEnabled(), undoIconRes, redoIconRes);
      // The view is wrapped as an item with the undo id inside a group whose submenu does not open
      // on click and does not close on inner clicks, so clicks on the group itself run undo.
      MenuItem undoRedoItems = MenuItem.createSingleItem(context, undoId,
          undoRedoView, LocalizedStrings.getString(context, ResourceIdTable.undoLabel, null), iconColor,
          iconColorActivated, MenuItem.ItemAlignment.END, false);
      MenuItem group = MenuItem.createGroupItem(MenuItemIds.undoRedoGroupId, MenuItem.ItemAlignment.END, false,
          new ArrayList<>(), undoRedoItems);
      group.setOpenSubmenuOnClick(false);
      group.setCloseSubmenuOnItemClick(false);
      items.add(group);
      // Sets initial enabled states right away; this has no effect until an undo manager is
      // attached.
      updateUndoRedoState();
    }
  }

  /**
   * The undo manager is taken from the fragment and listened to only when document editing is
   * enabled; otherwise the field is left unchanged.
   */
  public final void attachUndoManager() {
    if (editingMode == null) {
      return;
    }

    final PdfUiFragment fragment = editingMode.getFragment();
    if (fragment.getConfiguration().isDocumentEditingEnabled()) {
      undoManager = fragment.getUndoManager();
      undoManager.addOnUndoHistoryChangeListener(this);
    }
  }

  /**
   * Unregisters before clearing the field so no further history callbacks reach this toolbar.
   */
  public final void detachUndoManager() {
    if (undoManager != null) {
      undoManager.removeOnUndoHistoryChangeListener(this);
      undoManager = null;
    }
  }

  /**
   * Share clicks with no mode, no selection or no shareable content do nothing; otherwise the
   * started task is kept so detach can cancel it.
   */
  public final void shareAnnotation() {
    if (editingMode == null) {
      return;
    }
    Annotation annotation = editingMode.getCurrentlySelectedAnnotation();
    if (annotation == null) {
      return;
    }

    if (canShareAnnotation()) {
      sharingTask = AnnotationSharingTask.create(editingMode.getFragment(), annotation);
      sharingTask.start();
    }
  }

  /**
   * Needs editing enabled in the fragment configuration, a selected annotation and the annotation
   * policy's permission to paste it; buildMenuItems uses it to gate cut and copy.
   */
  public final boolean canShowColorPicker() {
    return editingMode != null && editingMode.getFragment()
        .getConfiguration().isAnnotationEditingEnabled() && editingMode.getCurrentlySelectedAnnotation() != null
        && SettingsRegistry.getAnnotationPolicy().canPaste(editingMode.getCurrentlySelectedAnnotation());
  }

  /**
   * Notes always open their editor whatever the flag; other types open the editor only when
   * startEditor is true and otherwise toggle the inspector.
   */
  public final void editOrInspectAnnotation(boolean startEditor) {
    if (editingMode == null) {
      return;
    }
    Annotation annotation = editingMode.getCurrentlySelectedAnnotation();
    if (annotation == null) {
      return;
    }
    if (annotation.getAnnotationType() == AnnotationType.NOTE) {
      editingMode.showAnnotationEditor((NoteAnnotation) annotation);
    } else {
      if (startEditor) {
        editingMode.showAnnotationEditor(annotation);
      } else {
        editingMode.toggleAnnotationInspector();
      }
    }
  }
}
