/*
 * Builds and drives a draggable toolbar of annotation tools. createMenuItems turns each
 * ToolbarItem that passes isToolVisible into a menu item, records its tool/variant pair in
 * toolByItemId, and appends undo/redo and inspector items. bind must run before clicks are
 * handled: it registers the toolbar as a listener on the controller's annotation manager and undo
 * manager, installs the items and refreshes them. Clicks are translated back to tool/variant pairs
 * and passed to the controller, with an optional AnnotationToolMapper consulted before the
 * built-in mapping. Listener callbacks keep the selection, inspector visibility, style indicators
 * and undo/redo enablement in step with the controller.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.Checks;
import com.pspdfkit.internal.DisplayUtils;
import com.pspdfkit.internal.FeatureChecker;
import com.pspdfkit.internal.InspectorIconFactory;
import com.pspdfkit.internal.InternalModules;
import com.pspdfkit.internal.LocalizedStrings;
import com.pspdfkit.internal.UndoRedoView;
import com.pspdfkit.ui.PdfFragment;

import annotations2.AnnotationType;
import annotationtools.AnnotationTool;
import compat.DrawableLoader;
import galvatec.Configuration;
import creation.AnnotationCreationController;
import creation.AnnotationToolVariant;
import grouping.AnnotationCreationGroupingRule;
import items.ToolbarItem;
import manager.AnnotationManager;
import preferences.AnnotationPreferences;
import res.Attributes;
import res.Drawables;
import res.Ids;
import res.Strings;
import res.Styleables;
import settings.ToolbarSettings;
import undo.OnUndoHistoryChangeListener;
import undo.UndoManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The annotation creation toolbar.
 */
public class AnnotationCreationToolbar extends BaseToolbar<AnnotationCreationController>
    implements AnnotationManager.OnAnnotationCreationModeChangeListener,
    AnnotationManager.OnAnnotationCreationModeSettingsChangeListener, OnUndoHistoryChangeListener {

  /**
   * Called from bind. The configuration comes from the controller, so with no controller every
   * tool counts as visible. A tool whose icon cannot be loaded is skipped entirely, so it gets no
   * toolByItemId entry and is never added to the sticky ids.
   */
  public final List<MenuItem> createMenuItems() {
    // Fills the MenuItems list with the corresponding items and returns it for the initial menu setup.
    Context context = getContext();
    // Applies the theme icon color to the close button again each time the items are built,
    // matching what setupToolbar does.
    closeButton.setIconColor(iconColor);

    FeatureChecker featureChecker = InternalModules.getFeatureChecker();
    Configuration configuration = controller != null ? controller.getConfiguration() : null;
    List<MenuItem> items = new ArrayList<>(20);

    // The theme supplies a per-tool icon resource through tool.iconAttribute, and tool.defaultIcon
    // is used when the theme does not set it. The array is recycled after the loop.
    TypedArray typedAttr = context.getTheme().obtainStyledAttributes(null, STYLE_ATTRIBUTES, DEFAULT_STYLE_RESOURCE, 0);
    // Iteration follows the declaration order of ToolbarItem, which sets the initial order of the
    // tool items before grouping.
    for (ToolbarItem tool : ToolbarItem.values()) {
      // Check if the tool should be visible and active
      boolean visible = isToolVisible(configuration, featureChecker, tool);
      if (visible) {
        // Create a menu item for the tool
        Drawable itemIcon = DrawableLoader.getDrawable(context, typedAttr.getResourceId(tool.iconAttribute, tool.defaultIcon));
        if (itemIcon != null) {
          MenuItem menuItem = MenuItem.createSingleItem(context, tool.itemId, itemIcon,
              getItemTitle(context, tool), iconColor, activatedIconColor, MenuItem.ItemAlignment.START, true);
          items.add(menuItem);

          // Associate the menu item with its corresponding tool.
          toolByItemId.put(tool.itemId, new Pair<>(tool.annotationTool, tool.annotationToolVariant));
          // isAnnotationItem later falls back to these sticky ids to decide whether an item shows
          // a color and thickness indicator.
          if (tool.sticky) {
            stickyItemIds.add(tool.itemId);
          }
        }
      }
    }
    typedAttr.recycle();

    // Undo/redo and inspector items come after the tools and are aligned to END, while the tools
    // use START alignment.
    addUndoRedoItems(context, configuration, items);
    addInspectorItem(context, items);
    return items;
  }

  /**
   * Adds nothing when a configuration exists and document editing is off. Otherwise it adds a
   * standalone undo item, a redo item only when highlight selection is enabled or there is no
   * configuration, and a group item wrapping an UndoRedoView. Example: editing on and highlight
   * selection off yields undo, then the group, with the view built to show undo only.
   */
  public final void addUndoRedoItems(@NonNull Context context, @Nullable Configuration configuration, List<MenuItem> items) {
    if (configuration == null || configuration.isDocumentEditingEnabled()) {
      final MenuItem menuItemUndo = MenuItem.createSingleItem(context, Ids.undo, DrawableLoader.getDrawable(context, undoIconResource), LocalizedStrings.getString(context, Strings.undo, null), iconColor, activatedIconColor, MenuItem.ItemAlignment.END, false);
      items.add(menuItemUndo);
      if (configuration == null || configuration.isHighlightSelectionEnabled()) {
        final MenuItem menuItemRedo = MenuItem.createSingleItem(context, Ids.redo, DrawableLoader.getDrawable(context, redoIconResource), LocalizedStrings.getString(context, Strings.redo, null), iconColor, activatedIconColor, MenuItem.ItemAlignment.END, false);
        items.add(menuItemRedo);
      }
      // The view gets the same two flags as the checks above. Inside this branch the first flag is
      // always true.
      undoRedoView = new UndoRedoView(context, (configuration == null || configuration.isDocumentEditingEnabled()), (configuration == null || configuration.isHighlightSelectionEnabled()), undoIconResource, redoIconResource);

      // This child shares Ids.undo with the standalone undo item, so a click on either one goes
      // through the same undo branch of onMenuItemClick.
      final MenuItem menuItemUndoRedoGroup =
          MenuItem.createSingleItem(context, Ids.undo, undoRedoView, LocalizedStrings.getString(context, Strings.undo, null), iconColor, activatedIconColor, MenuItem.ItemAlignment.END, false);
      final MenuItem undoRedoItem =
          MenuItem.createGroupItem(Ids.undoRedo, MenuItem.ItemAlignment.END, false, new ArrayList<>(), menuItemUndoRedoGroup);
      // The group behaves as a single button: tapping it opens no submenu, and onMenuItemClick
      // handles Ids.undoRedo as undo.
      undoRedoItem.setOpenSubmenuOnClick(false);
      undoRedoItem.setCloseSubmenuOnItemClick(false);
      // The enabled state follows the undo manager, see updateUndoRedoState().
      items.add(undoRedoItem);

      // Sets the initial enabled state. Because bind attaches the undo manager before the items
      // are created, this call can already reflect the current history.
      updateUndoRedoState();
    }
  }

  /**
   * The inspector item always starts invisible. updateInspectorItem makes it visible only while
   * the controller asks for the picker.
   */
  public final void addInspectorItem(@NonNull Context context, @NonNull List<MenuItem> items) {
    // The factory draws the icon in its own colors, which is why tinting is turned off below.
    final MenuItem inspectorItem = MenuItem.createSingleItem(context, Ids.inspector, InspectorIconFactory.create(context, iconColor, activatedIconColor),
        LocalizedStrings.getString(context, Strings.inspector, null), iconColor, activatedIconColor, MenuItem.ItemAlignment.END, false);

    // Disable icon tinting.
    inspectorItem.setTintingEnabled(false);
    inspectorItem.setVisibility(View.INVISIBLE);
    items.add(inspectorItem);
  }

  // Refreshes the undo/redo, inspector and active tool state of the toolbar.
  public final void refresh(boolean animated) {
    // Without a controller there is no tool state to mirror, so the refresh is skipped.
    if (controller == null) {
      return;
    }
    updateUndoRedoState();
    updateInspectorItem();
    syncActiveTool();
    // Only bind passes true. Mode changes call refresh(false), which updates state without calling
    // refreshMenu.
    if (animated) {
      refreshMenu();
    }
    // Style indicators are applied last, so they match the selection that was just synced.
    applyAnnotationPreferences(getGroupedMenuItems());
  }

  /**
   * A second bind first unbinds the previous controller, so the old controller's listeners are
   * removed. Order matters: the undo manager is attached before createMenuItems so the undo/redo
   * items get a valid state, and refresh(true) then syncs the selection and styles.
   */
  public void bind(@NonNull AnnotationCreationController controller) {
    unbind();
    this.controller = controller;
    this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
    this.controller.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this);

    // Prepare undo/redo manager
    bindUndoManager(this.controller);

    setMenuItems(createMenuItems());

    refresh(true);
  }

  /**
   * The undo manager is attached only when the fragment's configuration enables document editing.
   * Otherwise undoManager stays null after unbind, and undo/redo clicks do nothing.
   */
  public final void bindUndoManager(AnnotationCreationController controller) {
    PdfFragment fragment = controller.getFragment();
    if (fragment.getConfiguration().isDocumentEditingEnabled()) {
      undoManager = fragment.getUndoManager();
      undoManager.addOnUndoHistoryChangeListener(this);
    }
  }

  /**
   * Undo manager handle the update of the undo/redo state.
   *
   * @param undoManager The undo manager.
   */
  @Override
  public void onUndoHistoryChange(UndoManager undoManager) {
    // Runs on every history change so that the buttons follow canUndo and canRedo.
    updateUndoRedoState();
  }

  @Override
  public void onEnterAnnotationCreationMode(@NonNull AnnotationCreationController pspdfKitAnnotationEditingController) {
    // no-op.
  }

  @Override
  public void onExitAnnotationCreationMode(@NonNull AnnotationCreationController pspdfKitAnnotationEditingController) {
    // no-op.
  }

  @Override
  public void onAnnotationCreationModeSettingsChange(@NonNull AnnotationCreationController pspdfKitAnnotationEditingController) {
    // A settings change updates the inspector icon color and the active item's color and thickness
    // indicator without a full refresh.
    updateInspectorItem();
    updateItemStyles();
  }

  @Override
  public void onChangeAnnotationCreationMode(@NonNull AnnotationCreationController pspdfKitAnnotationEditingController) {
    // A mode change re-syncs the undo/redo state, inspector, selection and indicators, but does
    // not rebuild the menu.
    refresh(false);
  }

  /**
   * Keeps the mapping between the menu items and the annotation types that they represent.
   */
  @NonNull
  public SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> toolByItemId = new SparseArray<>();

  /**
   * Keeps a list of toolbar items that are sticky.
   */
  @NonNull
  public Set<Integer> stickyItemIds = new HashSet<>();

  /**
   * Null while unbound. Most update methods return early in that state, and onMenuItemClick fails
   * its state check.
   */
  @Nullable
  public AnnotationCreationController controller;

  /**
   * Undo manager.
   */
  public UndoManager undoManager;

  /**
   * The styleable array and the default style attribute are read both in setupToolbar and in
   * createMenuItems.
   */
  public static final int[] STYLE_ATTRIBUTES = Styleables.annotationCreationToolbar;
  public static final int DEFAULT_STYLE_RESOURCE = Attributes.annotationCreationToolbarStyle;

  /**
   * Resolved from the theme once in setupToolbar and reused for every item that is created later.
   */
  public int iconColor;
  public int activatedIconColor;
  public int undoIconResource;
  public int redoIconResource;

  /**
   * Created by addUndoRedoItems. updateUndoRedoState sets its undo and redo enabled flags.
   */
  public UndoRedoView undoRedoView;

  /**
   * Optional override. getToolForItem, findItemIdForTool and isAnnotationItem consult it before
   * the built-in mapping.
   */
  @Nullable
  public AnnotationToolMapper annotationToolMapper;

  /**
   * Used to map toolbar menu items to the {@link AnnotationTool} and {@link AnnotationToolVariant}.
   */
  public interface AnnotationToolMapper {
    /**
     * @return A {@code SparseArray} containing the mapping from the {@link MenuItem} IDs to the {@link AnnotationTool}
     * and {@link AnnotationToolVariant} that the items represent.
     */
    @NonNull
    SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> getItemToToolMapping();

    /**
     * Check if an item is an annotation creation item.
     *
     * @param itemId The menu item id.
     */
    boolean isAnnotationCreationItem(int itemId);
  }

  /**
   * Creates a new {@link AnnotationCreationToolbar}
   *
   * @param context The context that the toolbar is contained in
   */
  public AnnotationCreationToolbar(@NonNull Context context) {
    // Theme values are read in setupToolbar right after the base constructor runs. Menu items are
    // created later, in bind.
    super(context);
    setupToolbar(context);
  }

  /**
   * @return Whether or not this editing toolbar is bound to a controller.
   */
  @Override
  public boolean isControllerSet() {
    return controller != null;
  }

  /**
   * Disconnect the editing toolbar from the annotation manager.
   */
  public void unbind() {
    // Does nothing when no controller is bound, so repeated calls have no further effect.
    if (controller != null) {
      controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
      controller.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this);
      controller = null;

      // The undo manager is detached as well, so history changes no longer reach this toolbar.
      unbindUndoManager();
    }
  }

  public final void unbindUndoManager() {
    if (undoManager != null) {
      undoManager.removeOnUndoHistoryChangeListener(this);
      undoManager = null;
    }
  }

  /**
   * For every item that maps to a tool, either directly or through an entry of its submenu, picks
   * the default submenu entry from the tool order saved in ToolbarSettings.
   */
  @Override
  public List<MenuItem> processMenuItems(List<MenuItem> menuItems) {
    // Setup the default submenu items. They will be used as currently selected ones.
    List<Pair<AnnotationTool, AnnotationToolVariant>> toolsSorted = ToolbarSettings.get(getContext()).getToolOrder();

    for (MenuItem item : menuItems) {
      if (!hasToolForItem(item.getId(), menuItems)) {
        continue;
      }

      selectDefaultSubmenuItem(toolsSorted, item);
    }

    // Annotation styles are applied on the next animation frame.
    postOnAnimation(() -> refreshMenuItems());

    return menuItems;
  }

  private void refreshMenuItems() {
    applyAnnotationPreferences(getGroupedMenuItems());
  }

  /**
   * Recurses into groups first, then gives each item the saved color and thickness of its tool. A
   * group uses the tool of its default selected entry. Items without an annotation tool have their
   * indicator cleared. Example: a group whose default entry maps to a sticky tool shows that
   * tool's preferred color and thickness.
   */
  public final void applyAnnotationPreferences(List<MenuItem> items) {
    if (controller == null) {
      return;
    }
    for (MenuItem item : items) {
      if (item.isGroup()) {
        applyAnnotationPreferences(item.getSubMenuItems());
      }
      Pair<AnnotationTool, AnnotationToolVariant> tool = null;
      if (item.isGroup()) {
        ImageButton defaultSelectedMenuItem = item.getDefaultSelectedMenuItem();
        if (defaultSelectedMenuItem != null && isAnnotationItem(defaultSelectedMenuItem.getId())) {
          tool = getToolForItem(defaultSelectedMenuItem.getId());
        }
      } else if (isAnnotationItem(item.getId())) {
        tool = getToolForItem(item.getId());
      }
      if (tool != null) {
        AnnotationPreferences annotationPreferences = controller.getAnnotationPreferences();
        item.setStyleIndicator(annotationPreferences.getColor(tool.first, tool.second),
            annotationPreferences.getThickness(tool.first, tool.second));
        continue;
      }
      item.clearStyleIndicator();
    }
  }

  /**
   * Chooses the submenu entry whose tool appears earliest in toolsSorted. Example: if two entries
   * sit at indices 3 and 1, the entry at index 1 wins. If no entry is listed, an existing default
   * is kept, and otherwise the first entry is used.
   */
  public final void selectDefaultSubmenuItem(List<Pair<AnnotationTool, AnnotationToolVariant>> toolsSorted, MenuItem item) {
    List<MenuItem> subMenuItems = item.getSubMenuItems();
    if (subMenuItems == null || subMenuItems.isEmpty()) {
      return;
    }

    MenuItem selectedItem = null;
    int index = Integer.MAX_VALUE;
    for (MenuItem subMenuItem : subMenuItems) {
      // indexOf relies on Pair equality. An entry whose tool is absent from the list gives -1 and
      // is skipped.
      int itemIndex = toolsSorted.indexOf(getToolForItem(subMenuItem.getId()));
      if (itemIndex != -1 && itemIndex < index) {
        index = itemIndex;
        selectedItem = subMenuItem;
      }
    }
    if (selectedItem != null) {
      item.setDefaultSelectedMenuItem(selectedItem);
    } else if (item.getDefaultSelectedMenuItem() == null) {
      item.setDefaultSelectedMenuItem(subMenuItems.get(0));
    }
  }

  @Nullable
  public final Pair<AnnotationTool, AnnotationToolVariant> getToolForItem(int itemId) {
    Pair<AnnotationTool, AnnotationToolVariant> tool = null;
    if (annotationToolMapper != null) {
      tool = annotationToolMapper.getItemToToolMapping().get(itemId);
    }
    if (tool == null) {
      tool = toolByItemId.get(itemId);
    }

    return tool;
  }

  /**
   * Reverse lookup by linear scan. It returns the first matching id that is present in the
   * toolbar, or null if there is none.
   */
  @Nullable
  public final Integer findItemIdForTool(Pair<AnnotationTool, AnnotationToolVariant> tool) {
    if (annotationToolMapper != null) {
      SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> itemToTool = annotationToolMapper.getItemToToolMapping();
      for (int i = 0; i < itemToTool.size(); i++) {
        int id = itemToTool.keyAt(i);
        // Only items that are present in the toolbar count, otherwise the default mapping below is used.
        if (itemToTool.get(id).equals(tool) && findItemById(id) != null) {
          return id;
        }
      }
    }
    for (int i = 0; i < toolByItemId.size(); i++) {
      int id = toolByItemId.keyAt(i);
      if (toolByItemId.get(id).equals(tool) && findItemById(id) != null) {
        return id;
      }
    }
    return null;
  }

  public final String getItemTitle(Context context, ToolbarItem tool) {
    return LocalizedStrings.getString(context, tool.title, null);
  }

  /**
   * True if the id maps to a tool, or if it is a group in which at least one entry does, checked
   * recursively. The group is looked up in the given list, while its entries are checked against
   * the group's own submenu list.
   */
  public final boolean hasToolForItem(int itemId, List<MenuItem> menuItems) {
    if (getToolForItem(itemId) != null) {
      return true;
    }

    MenuItem item = findItemInList(itemId, menuItems);
    if (item != null && item.isGroup() && item.getSubMenuItems() != null) {
      boolean hasTool = false;
      for (MenuItem subMenuItem : item.getSubMenuItems()) {
        // The |= operator keeps evaluating every entry. The result becomes true as soon as any
        // entry has a tool.
        hasTool |= hasToolForItem(subMenuItem.getId(), item.getSubMenuItems());
      }
      return hasTool;
    }

    return false;
  }

  /**
   * The mapper can only add items: when it answers false, the check falls back to the sticky ids
   * collected in createMenuItems.
   */
  public final boolean isAnnotationItem(int itemId) {
    boolean isAnnotationItem = false;
    if (annotationToolMapper != null) {
      isAnnotationItem = annotationToolMapper.isAnnotationCreationItem(itemId);
    }
    return isAnnotationItem ? isAnnotationItem : stickyItemIds.contains(itemId);
  }

  /**
   * Mirrors the controller's active tool in the selection. NONE clears the selection; otherwise
   * the item mapped to the tool/variant pair is selected. If either value is null or no item maps
   * to the pair, the selection is left unchanged.
   */
  public final void syncActiveTool() {
    if (controller == null) {
      return;
    }

    final AnnotationTool activeTool = controller.getActiveAnnotationTool();
    final AnnotationToolVariant activeVariant = controller.getActiveAnnotationToolVariant();

    if (activeTool != null && activeVariant != null) {
      if (activeTool == AnnotationTool.NONE) {
        clearSelection();
      } else {
        Integer activeItem = findItemIdForTool(new Pair<>(activeTool, activeVariant));
        if (activeItem != null) {
          MenuItem item = findItemById(activeItem);
          if (item != null) {
            selectMenuItem(item);
          }
        }
      }
    }
  }

  /**
   * The icon is rebuilt with the controller's current color as its activated color, but only while
   * the picker is shown.
   */
  public final void updateInspectorItem() {
    if (controller == null) {
      return;
    }

    boolean shouldDisplayPicker = controller.shouldDisplayPicker();
    int inspectorItemId = Ids.inspector;
    MenuItem inspectorItem = findItemById(inspectorItemId);
    if (inspectorItem != null && shouldDisplayPicker) {
      inspectorItem.setIcon(InspectorIconFactory.create(getContext(), iconColor, controller.getColor()));
    }
    setMenuItemVisibility(inspectorItemId, shouldDisplayPicker ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Finds the item for the active tool and any group whose default entry is that item, then sets
   * or clears the indicator on both. If several groups match, the last one found is used.
   */
  public final void updateItemStyles() {
    if (controller == null) {
      return;
    }

    final AnnotationTool activeTool = controller.getActiveAnnotationTool();
    final AnnotationToolVariant activeVariant = controller.getActiveAnnotationToolVariant();

    if (activeTool == null || activeVariant == null) {
      return;
    }

    Integer activeItem = findItemIdForTool(new Pair<>(activeTool, activeVariant));
    if (activeItem == null) {
      return;
    }

    Integer groupId = null;
    for (MenuItem item : getGroupedMenuItems()) {
      if (item.getDefaultSelectedMenuItem() != null && item.getDefaultSelectedMenuItem().getId() == activeItem) {
        groupId = item.getId();
      }
    }

    MenuItem item = findItemById(activeItem);
    @Nullable
    MenuItem group = groupId != null ? findItemById(groupId) : null;
    if (isAnnotationItem(activeItem)) {
      final int color = controller.getColor();
      final float thickness = controller.getThickness();
      if (item != null) {
        item.setStyleIndicator(color, thickness);
      }
      if (group != null) {
        group.setStyleIndicator(color, thickness);
      }
    } else {
      if (item != null) {
        item.clearStyleIndicator();
      }
      if (group != null) {
        group.clearStyleIndicator();
      }
    }
  }

  /**
   * Returns early when no undo manager is bound, for example when document editing is disabled in
   * the fragment configuration.
   */
  public final void updateUndoRedoState() {
    if (undoManager == null) {
      return;
    }

    Configuration configuration = controller != null ? controller.getConfiguration() : null;
    boolean undoEnabled = configuration == null || configuration.isDocumentEditingEnabled();
    boolean redoEnabled = configuration == null || configuration.isHighlightSelectionEnabled();
    boolean canUndo = undoManager.canUndo();
    boolean canRedo = undoManager.canRedo();

    // Because && binds tighter than ||, the group is enabled when either action is both allowed
    // and possible. Example: undo allowed with canUndo false, and redo allowed with canRedo true,
    // gives an enabled group with only redo active in the view.
    setMenuItemEnabled(Ids.undoRedo, undoEnabled && canUndo || redoEnabled && canRedo);
    setMenuItemEnabled(Ids.undo, canUndo);
    setMenuItemEnabled(Ids.redo, canRedo);
    undoRedoView.setUndoEnabled(canUndo);
    undoRedoView.setRedoEnabled(canRedo);
  }

  /**
   * Decides for each ToolbarItem whether createMenuItems adds it. The eraser needs two checks,
   * while every other item needs only its own tool check.
   */
  public final boolean isToolVisible(Configuration configuration, FeatureChecker featureChecker, ToolbarItem tool) {
    if (tool == ToolbarItem.ERASER_ITEM) {
      // Without a configuration every tool is shown.
      if (configuration == null) {
        return true;
      }

      // The eraser needs both ink annotations and the eraser tool.
      if (featureChecker.isAnnotationTypeEnabled(configuration, AnnotationType.INK) && featureChecker.isAnnotationToolEnabled(configuration, AnnotationTool.ERASER)) {
        return true;
      }
    } else {
      // Without a configuration every tool is shown.
      if (configuration == null || featureChecker.isAnnotationToolEnabled(configuration, tool.annotationTool)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onMenuItemClick(@NonNull MenuItem item) {
    // Throws when no controller is bound, so every branch below can use controller.
    Checks.checkState(controller != null, "Controller must be bind to the AnnotationCreationToolbar before menu clicks can be handled.");
    // Read before item is replaced by a group's default entry, so it reflects the tapped item
    // itself. A tap on an item that is already highlighted is treated as a repeat tap.
    boolean collapseItem = !item.isHighlighted();

    // A tap on a group acts on the group's default selected entry.
    item = item.getDefaultSelectedMenuItem() == null ? item : item.getDefaultSelectedMenuItem();
    if (!item.isEnabled()) {
      return;
    }

    if (item.getId() == Ids.inspector) {
      controller.toggleAnnotationInspector();
    } else if (item == closeButton) {
      controller.exitActiveMode();
    } else if (item.getId() == Ids.undo || item.getId() == Ids.undoRedo) {
      if (undoManager != null && undoManager.canUndo()) {
        undoManager.undo();
      }
    } else if (item.getId() == Ids.redo) {
      if (undoManager != null && undoManager.canRedo()) {
        undoManager.redo();
      }
    } else {
      Pair<AnnotationTool, AnnotationToolVariant> tool = getToolForItem(item.getId());
      if (tool == null) {
        return;
      }
      AnnotationTool annotationTool = tool.first;
      AnnotationToolVariant annotationToolVariant = tool.second;

      // When both the active tool and the tapped tool are NONE, nothing changes, so the controller
      // is not called.
      boolean canSelect = controller.getActiveAnnotationTool() == AnnotationTool.NONE && annotationTool == AnnotationTool.NONE;
      if (!canSelect) {
        boolean isActiveItem = annotationTool == controller.getActiveAnnotationTool()
            && annotationToolVariant.equals(controller.getActiveAnnotationToolVariant());

        // Handle deselecting mechanism here
        annotationTool = isActiveItem && !collapseItem ? AnnotationTool.NONE : annotationTool;

        // NONE is always paired with the default variant. Example: tapping the highlighted active
        // item with the same variant sends NONE with defaultVariant, which deselects the tool,
        // while tapping any other tool switches to it.
        if (annotationTool == AnnotationTool.NONE) {
          annotationToolVariant = AnnotationToolVariant.defaultVariant();
        }
        controller.changeAnnotationCreationMode(annotationTool, annotationToolVariant);
      }
    }
  }

  /**
   * Sets the item to annotation creation tool mapping.
   *
   * @param annotationToolMapper the tool mapper.
   */
  public void setItemToAnnotationToolMapper(@Nullable AnnotationToolMapper annotationToolMapper) {
    // Affects later lookups only. Selections and indicators that already exist are not recomputed
    // here.
    this.annotationToolMapper = annotationToolMapper;
  }

  /**
   * Reads the icon colors and the undo/redo icons from the theme. Fallbacks come from the base
   * class colors and the built-in undo and redo drawables.
   */
  public final void setupToolbar(@NonNull Context context) {
    setId(Ids.annotationCreationToolbar);
    final TypedArray typedAttr = context.getTheme().obtainStyledAttributes(null, STYLE_ATTRIBUTES, DEFAULT_STYLE_RESOURCE, 0);
    iconColor = typedAttr.getColor(Styleables.iconColor, getDefaultIconsColor());
    activatedIconColor = typedAttr.getColor(Styleables.iconColorActivated, getDefaultIconsColorActivated());
    undoIconResource = typedAttr.getResourceId(Styleables.undoIcon, Drawables.undo);
    redoIconResource = typedAttr.getResourceId(Styleables.redoIcon, Drawables.redo);
    typedAttr.recycle();

    // Tint the close icon with the icon color
    closeButton.setIconColor(iconColor);

    setDragButtonColor(iconColor);
    setDraggable(true);

    // Screens at least 540 wide default to the LEFT position and narrower ones to TOP. A position
    // saved in ToolbarSettings overrides this default.
    ToolbarCoordinatorLayout.LayoutParams.Position defaultPosition = DisplayUtils.isScreenWidthAtLeast(getContext(), 540) ?
        ToolbarCoordinatorLayout.LayoutParams.Position.LEFT : ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
    ToolbarCoordinatorLayout.LayoutParams.Position startingPosition = ToolbarSettings.get(getContext()).getPosition(this, defaultPosition);

    // Every position is allowed, so the draggable toolbar can be docked at any of them.
    setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(startingPosition, EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));

    // This rule decides how the tool items are combined into groups with submenus.
    setMenuItemGroupingRule(new AnnotationCreationGroupingRule(getContext()));

    // Don't use the back button as close button when the toolbar is horizontal.
    setUseBackButtonForCloseWhenHorizontal(false);
  }
}
