/*
 * Tests AnnotationCreationToolbar bound to an AnnotationCreationController over a one-page PDF.
 * Items come from the enabled tools; when space runs short they merge into groups that show the
 * last used tool. The toolbar drives the active tool, reflects undo and redo, and opens a style
 * inspector. open() builds the viewer and records creation-mode events in events. toolbar() adds a
 * fresh toolbar of a given height and binds it. Settings such as tool order, style and toolbar
 * side outlive one toolbar and reach the next, which two tests rely on.
 */
package com.pspdfkit.ui.toolbar;

import static annotationtools.AnnotationTool.*;
import static items.ToolbarItem.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.*;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import annotations2.AnnotationType;
import annotations2.InkAnnotation;
import annotationtools.AnnotationTool;
import com.pspdfkit.internal.FeatureChecker;
import com.pspdfkit.internal.InternalModules;
import com.pspdfkit.ui.*;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout.LayoutParams.Position;
import creation.AnnotationCreationController;
import creation.AnnotationToolVariant;
import galvatec.Configuration;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import manager.AnnotationManager;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import res.Ids;
import settings.ToolbarSettings;
import testing.MainLooper;

/** The creation toolbar over a viewer with a one-page document, on a 600x800 dp screen (1 px per dp). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h800dp")
public class AnnotationCreationToolbarTest {
    /**
     * open() writes its PDF here, and the folder is removed after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled by the creation-mode listener with "enter", "change <tool>" and "exit".
     */
    private final List<String> events = new ArrayList<>();
    private FragmentActivity activity;
    private PdfFragment fragment;
    private AnnotationCreationController controller;

    /**
     * Must run first in each test that uses a document: it sets activity, fragment and controller
     * and waits until the document has loaded.
     */
    private void open(Configuration.Builder configuration) throws Exception {
        File file = folder.newFile();
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(file);
        }
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BasePdfUiFragment ui = PdfUiFragmentBuilder.fromUri(activity, Uri.fromFile(file)).configuration(configuration.build()).build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ui).commitNow();
        fragment = ui.requirePdfFragment();
        MainLooper.awaitIdle(5_000, () -> fragment.getDocument() != null);
        fragment.getAnnotationManager().addOnAnnotationCreationModeChangeListener(
                new AnnotationManager.OnAnnotationCreationModeChangeListener() {
                    @Override public void onEnterAnnotationCreationMode(AnnotationCreationController c) { events.add("enter"); }
                    @Override public void onChangeAnnotationCreationMode(AnnotationCreationController c) {
                        events.add("change " + c.getActiveAnnotationTool());
                    }
                    @Override public void onExitAnnotationCreationMode(AnnotationCreationController c) { events.add("exit"); }
                });
        controller = new AnnotationCreationController(fragment);
    }

    /**
     * Builds a configuration that enables only the given tools; the list is a copy, so the builder
     * can keep it.
     */
    private static Configuration.Builder tools(AnnotationTool... tools) {
        return new Configuration.Builder().setEnabledAnnotationTypes(new ArrayList<>(Arrays.asList(tools)));
    }

    /** A bound toolbar in a toolbar layout of 600 x height px. */
    private AnnotationCreationToolbar toolbar(int height) {
        // Each call adds a new toolbar layout of 600 x height to the activity. Height decides how
        // many items fit, so the same tools group differently at 800, 380 and 270.
        AnnotationCreationToolbar toolbar = new AnnotationCreationToolbar(activity);
        ToolbarCoordinatorLayout layout = new ToolbarCoordinatorLayout(activity);
        activity.addContentView(layout, new ViewGroup.LayoutParams(600, height));
        layout.displayContextualToolbar(toolbar);
        toolbar.bind(controller);
        idle();
        return toolbar;
    }

    /**
     * 50 ms of main-looper time lets posted layout and state changes settle after binding or a
     * tap.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Sends a down and an up at the centre of the view, in window coordinates, through the root
     * view, so the event goes through the same hit testing as a real touch.
     */
    private static void tap(View target) {
        View root = target.getRootView();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * A group with sub items is recorded as minus the id of the item it shows, so -CIRCLE means a
     * group currently showing circle; other items keep their own id.
     */
    private static List<Integer> ids(List<MenuItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (MenuItem item : items) {
            ids.add(item.isGroup() && !item.getSubMenuItems().isEmpty() ? -item.getDefaultSelectedMenuItem().getId() : item.getId());
        }
        return ids;
    }

    /** The colour of the item's style indicator, null when it shows none. */
    private static Integer indicator(MenuItem item) throws Exception {
        // Reads the private showStyleIndicator and indicatorPaint fields by reflection, because
        // the indicator colour has no getter.
        Field shown = MenuItem.class.getDeclaredField("showStyleIndicator"), paint = MenuItem.class.getDeclaredField("indicatorPaint");
        shown.setAccessible(true);
        paint.setAccessible(true);
        return shown.getBoolean(item) ? ((Paint) paint.get(item)).getColor() : null;
    }

    @Test
    public void itemsFollowTheConfigurationAndGroupWithTheLastUsedToolFirst() throws Exception {
        // The order in the result does not follow the order given: HIGHLIGHT comes before INK
        // although INK is listed first.
        open(tools(INK, HIGHLIGHT, SQUARE, CIRCLE,
                ERASER));
        AnnotationCreationToolbar toolbar = toolbar(800);
        assertEquals(Position.LEFT, ((ToolbarCoordinatorLayout.LayoutParams) toolbar.getLayoutParams()).defaultPosition);
        assertEquals(Arrays.asList(HIGHLIGHT_ITEM.itemId, INK_ITEM.itemId, SQUARE_ITEM.itemId,
                CIRCLE_ITEM.itemId, ERASER_ITEM.itemId, Ids.undo, Ids.redo, Ids.inspector),
                ids(toolbar.getGroupedMenuItems()));
        // The inspector is hidden while no tool is active.
        assertEquals(View.INVISIBLE, toolbar.findItemById(Ids.inspector).getVisibility());

        // Room for 5 items: undo and redo become one item, and the tools share three places, the last used first.
        ToolbarSettings.get(activity).setToolUsed(CIRCLE, AnnotationToolVariant.defaultVariant());
        // At 380 px only five items fit: undo and redo merge into undoRedo, and the tools form two
        // groups and the eraser. Marking CIRCLE as used makes its group show circle.
        assertEquals(Arrays.asList(-HIGHLIGHT_ITEM.itemId, -CIRCLE_ITEM.itemId, ERASER_ITEM.itemId, Ids.undoRedo,
                Ids.inspector), ids(toolbar(380).getGroupedMenuItems()));
    }

    @Test
    public void tappingAToolMakesItActiveAndTappingAgainLeavesIt() throws Exception {
        open(tools(INK, HIGHLIGHT));
        AnnotationCreationToolbar toolbar = toolbar(800);
        MenuItem ink = toolbar.findItemById(INK_ITEM.itemId);
        // Tapping an inactive tool enters creation mode and highlights it. Tapping another moves
        // the highlight. Tapping the active one again sets NONE, which is reported as a change and
        // not as an exit.
        tap(ink);
        assertEquals(INK, controller.getActiveAnnotationTool());
        assertTrue(ink.isHighlighted());
        tap(toolbar.findItemById(HIGHLIGHT_ITEM.itemId));
        assertFalse(ink.isHighlighted());
        tap(toolbar.findItemById(HIGHLIGHT_ITEM.itemId));
        assertEquals(NONE, controller.getActiveAnnotationTool());
        assertFalse(toolbar.findItemById(HIGHLIGHT_ITEM.itemId).isHighlighted());
        assertEquals(Arrays.asList("enter", "change INK", "change HIGHLIGHT", "change NONE"), events);

        // Undo and redo follow the document's history and replay it.
        annotations2.AnnotationManager annotations = fragment.getDocument().getAnnotationManager();
        MenuItem undo = toolbar.findItemById(Ids.undo), redo = toolbar.findItemById(Ids.redo);
        // Undo is enabled only while there is something to undo. After an undo the page is empty
        // and redo becomes enabled; redo puts back the same instance and disables itself.
        assertFalse(undo.isEnabled());
        InkAnnotation added = new InkAnnotation(0);
        annotations.addAnnotationToPage(added);
        assertTrue(undo.isEnabled());
        tap(undo);
        assertTrue(annotations.getAnnotations(0).isEmpty());
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        tap(redo);
        assertEquals(Collections.singletonList(added), annotations.getAnnotations(0));
        assertFalse(redo.isEnabled());
    }

    @Test
    public void inspectorShowsTheToolStyleAndCloseLeavesTheMode() throws Exception {
        open(tools(INK, SQUARE, CIRCLE));
        AnnotationCreationToolbar toolbar = toolbar(800);
        MenuItem ink = toolbar.findItemById(INK_ITEM.itemId);
        MenuItem inspector = toolbar.findItemById(Ids.inspector);
        tap(ink);
        assertEquals(View.VISIBLE, inspector.getVisibility());
        // The inspector shows the tool colour, and the ink item's indicator has the same colour.
        assertEquals(0xff2196f3, ((GradientDrawable) inspector.getDrawable().getCurrent()).getColor().getDefaultColor());
        assertEquals(0xff2196f3, (int) indicator(ink));

        tap(inspector);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) shadowOf(dialog).getView();
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        SeekBar thickness = (SeekBar) content.getChildAt(2);
        // Progress 9 gives a thickness of 10, so the thickness is one more than the progress.
        shadowOf(thickness).getOnSeekBarChangeListener().onProgressChanged(thickness, 9, true);
        assertEquals(0xfff44336, (int) indicator(ink));
        assertEquals(0xfff44336, ((GradientDrawable) inspector.getDrawable().getCurrent()).getColor().getDefaultColor());
        assertEquals(10f, controller.getThickness(), 0);

        // Tool order and a dragged toolbar's side reach the next toolbar.
        tap(toolbar.findItemById(CIRCLE_ITEM.itemId));
        assertEquals(View.VISIBLE, inspector.getVisibility());
        ToolbarCoordinatorLayout layout = (ToolbarCoordinatorLayout) toolbar.getParent();
        // Dragging to x = 599 on a 600-wide layout puts the toolbar on the right. The next toolbar
        // opens there, and at 270 px it holds one tool group showing circle, undoRedo and the
        // inspector.
        layout.moveToolbar(toolbar, 599, 400);
        toolbar.unbind();
        toolbar = toolbar(270);
        assertEquals(Position.RIGHT, ((ToolbarCoordinatorLayout.LayoutParams) toolbar.getLayoutParams()).defaultPosition);
        assertEquals(Arrays.asList(-CIRCLE_ITEM.itemId, Ids.undoRedo, Ids.inspector), ids(toolbar.getGroupedMenuItems()));
        // The ink colour chosen earlier belongs to the tool, so the new toolbar shows it too.
        assertEquals(0xfff44336, (int) indicator(toolbar.findItemById(INK_ITEM.itemId)));

        // Close leaves creation mode: the tool becomes NONE, the inspector dialog closes and
        // "exit" is the last event.
        tap(toolbar.closeButton);
        assertEquals(NONE, controller.getActiveAnnotationTool());
        assertFalse(dialog.isShowing());
        assertEquals("exit", events.get(events.size() - 1));
    }

    @Test
    public void toolsFollowTheConfigurationAndGroupsShowTheEarliestUsedTool() {
        // No document is needed; isToolVisible and the menu helpers work on an unbound toolbar.
        AnnotationCreationToolbar toolbar = new AnnotationCreationToolbar(ApplicationProvider.getApplicationContext());
        FeatureChecker checker = InternalModules.getFeatureChecker();
        // The eraser needs the ink type and the eraser tool; other tools their own tool.
        assertTrue(toolbar.isToolVisible(null, checker, ERASER_ITEM));
        Configuration eraserOnly = tools(ERASER).build();
        assertTrue(toolbar.isToolVisible(eraserOnly, checker, ERASER_ITEM));
        assertFalse(toolbar.isToolVisible(eraserOnly, checker, INK_ITEM));
        assertFalse(toolbar.isToolVisible(tools(INK).build(), checker, ERASER_ITEM));
        Configuration.Builder noInkType = tools(INK, ERASER);
        noInkType.bookmarkItems = new ArrayList<>(Collections.singletonList(AnnotationType.HIGHLIGHT));
        assertFalse(toolbar.isToolVisible(noInkType.build(), checker, ERASER_ITEM));
        assertTrue(toolbar.isToolVisible(noInkType.build(), checker, INK_ITEM));

        List<MenuItem> items = toolbar.createMenuItems();
        MenuItem square = toolbar.findItemInList(SQUARE_ITEM.itemId, items);
        MenuItem circle = toolbar.findItemInList(CIRCLE_ITEM.itemId, items);
        MenuItem group = MenuItem.createGroupItem(1, MenuItem.ItemAlignment.START, true, Arrays.asList(square, circle), square);
        // An empty history keeps square, the default given to createGroupItem. In the history INK,
        // CIRCLE, SQUARE, INK is not in the group, and CIRCLE is the earliest entry that is, so
        // circle becomes the default.
        toolbar.selectDefaultSubmenuItem(new ArrayList<>(), group);
        assertSame(square, group.getDefaultSelectedMenuItem());
        AnnotationToolVariant variant = AnnotationToolVariant.defaultVariant();
        toolbar.selectDefaultSubmenuItem(Arrays.asList(new Pair<>(INK, variant),
                new Pair<>(CIRCLE, variant), new Pair<>(SQUARE, variant)), group);
        assertSame(circle, group.getDefaultSelectedMenuItem());
    }
}
