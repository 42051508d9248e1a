/*
 * Tests DocumentEditingToolbar and TextSelectionToolbar against small PDFs written with PDFBox,
 * and reads the saved results back with PDFBox. pdf() makes pages of the given widths, each 500
 * tall, puts text on the first page and can encrypt with given permissions; pages() sums each page
 * up as width/rotation plus the subtype of its first annotation. pick answers the
 * activity-for-result request that the last toolbar tap started. The document tests drive a
 * DocumentEditor through toolbar taps and check which items are shown after each step. The text
 * tests build a TextSelectionController over the first page's text and check each action, and how
 * permissions and Configuration enable the items.
 */
package com.pspdfkit.ui.toolbar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import androidx.activity.ComponentActivity;
import annotations2.*;
import annotationtools.AnnotationTool;
import app.resources.IdRes;
import com.pspdfkit.internal.InternalPdfDocument;
import controllers.*;
import creation.AnnotationToolVariant;
import galvatec.Configuration;
import java.io.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.*;
import org.apache.pdfbox.pdmodel.font.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import preferences.AnnotationPreferences;
import selection.TextSelection;
import text.TextBlock;
import testing.MainLooper;

/** The page editing and text selection toolbars on PDFs written here: pages of the given widths, "Hello World" on the first. */
@RunWith(RobolectricTestRunner.class)
public class EditingToolbarsTest {
    /**
     * The rule gives each test its own folder and deletes it afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Field initializers run for every test instance, so each test gets a fresh activity with an
     * empty result and activity queue.
     */
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    /**
     * Text handed to the controller's search callback is collected here, in the order it arrives.
     */
    private final List<String> searched = new ArrayList<>();

    /**
     * Widths are in PDF points, and at least one is needed because page 0 always gets the text at
     * 20,400 in 12-point Helvetica.
     */
    private File pdf(String name, AccessPermission permission, float... widths) throws Exception {
        File file = folder.newFile(name);
        try (PDDocument doc = new PDDocument()) {
            for (float width : widths) doc.addPage(new PDPage(new PDRectangle(width, 500)));
            try (PDPageContentStream content = new PDPageContentStream(doc, doc.getPage(0))) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.newLineAtOffset(20, 400);
                content.showText("Hello World");
                content.endText();
            }
            // A null permission leaves the file unencrypted; otherwise the permission is written
            // as the file is saved, so changing the object later does not affect this file.
            if (permission != null) doc.protect(new StandardProtectionPolicy("owner", "", permission));
            doc.save(file);
        }
        return file;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooper.awaitIdle(5_000, done);
    }

    private static void tap(BaseToolbar<?> toolbar, int id) {
        toolbar.findItemById(id).performClick();
    }

    private static boolean shown(BaseToolbar<?> toolbar, int id) {
        return toolbar.findItemById(id).getVisibility() == View.VISIBLE;
    }

    /** Answers the picker the last tap opened (a file to write goes through a stream: Robolectric can't close its descriptor on JDK 17). */
    private void pick(File file, boolean written) throws Exception {
        Uri uri = Uri.fromFile(file);
        if (written) shadowOf(activity.getContentResolver()).registerOutputStream(uri, new FileOutputStream(file));
        // Takes the most recent request started for a result and answers it with RESULT_OK and the
        // file's uri as data. Each call uses up one request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * A page 100 wide, rotated 90 and without annotations gives "100/90"; a page 200 wide holding
     * a square gives "200/0Square". Pages are joined with spaces.
     */
    private static String pages(File file) throws Exception {
        StringBuilder pages = new StringBuilder();
        try (PDDocument doc = Loader.loadPDF(file)) {
            for (PDPage page : doc.getPages()) {
                pages.append((int) page.getMediaBox().getWidth()).append('/').append(page.getRotation())
                        .append(page.getAnnotations().isEmpty() ? "" : page.getAnnotations().get(0).getSubtype()).append(' ');
            }
        }
        return pages.toString().trim();
    }

    @Test
    public void documentEditingToolbarEditsSavesExportsAndImportsPages() throws Exception {
        File file = pdf("a.pdf", null, 100, 200, 300);
        InternalPdfDocument doc = InternalPdfDocument.open(file);
        // The square goes on the page at index 1, the 200-wide page, which lets the saves below
        // show that annotations move with their page.
        doc.getAnnotationManager().addAnnotationToPage(new SquareAnnotation(1, new RectF(10, 50, 50, 10)));
        DocumentEditor editor = new DocumentEditor(doc);
        DocumentEditingToolbar toolbar = new DocumentEditingToolbar(activity);
        toolbar.setDocumentEditor(editor);
        // With no pages selected and no edits made, the actions that need a selection and the
        // history items are all hidden.
        assertFalse(shown(toolbar, IdRes.documentEditingRotatePages) || shown(toolbar, IdRes.documentEditingExportPages)
                || shown(toolbar, IdRes.documentEditingUndo) || shown(toolbar, IdRes.documentEditingSave));

        editor.setSelectedPages(List.of(0));
        assertTrue(shown(toolbar, IdRes.documentEditingRotatePages) && shown(toolbar, IdRes.documentEditingExportPages));
        // Rotating page 0 makes Undo and Save appear, since there is now an unsaved change.
        tap(toolbar, IdRes.documentEditingRotatePages);
        assertTrue(shown(toolbar, IdRes.documentEditingUndo) && shown(toolbar, IdRes.documentEditingSave));
        tap(toolbar, IdRes.documentEditingDuplicatePages); // 100/90 100/90 200 300, the copy selected
        // After duplication, index 3 is the 300-wide page; removing it clears the selection, so
        // Rotate is hidden again.
        editor.setSelectedPages(List.of(3));
        tap(toolbar, IdRes.documentEditingRemovePages);
        assertFalse(shown(toolbar, IdRes.documentEditingRotatePages) || shown(toolbar, IdRes.documentEditingRedo));
        // Undoing the removal makes Redo appear, and replaying it hides Redo again.
        tap(toolbar, IdRes.documentEditingUndo);
        assertTrue(shown(toolbar, IdRes.documentEditingRedo));
        tap(toolbar, IdRes.documentEditingRedo);
        assertFalse(shown(toolbar, IdRes.documentEditingRedo));
        tap(toolbar, IdRes.documentEditingSave);
        // Saving runs in the background and reports through a toast, so the wait ends on that
        // text. The file then has three pages, and the square is still on the 200-wide page.
        await(() -> "Document saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100/90 100/90 200/0Square", pages(file));
        assertEquals(3, doc.getPageCount());
        // A save resets the history, so Save and Undo are hidden again.
        assertFalse(shown(toolbar, IdRes.documentEditingSave) || shown(toolbar, IdRes.documentEditingUndo));

        // The pages are selected in the order 2 and then 0, yet the export keeps document order:
        // the rotated page comes first, then the page with the square.
        editor.setSelectedPages(List.of(2, 0));
        tap(toolbar, IdRes.documentEditingExportPages);
        File exported = folder.newFile("exported.pdf");
        pick(exported, true);
        await(() -> "Pages exported".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100/90 200/0Square", pages(exported));

        // Importing appends the single 400-wide page from b.pdf as an undoable change; the wait
        // for Undo shows that the import has finished.
        tap(toolbar, IdRes.documentEditingImportDocument);
        pick(pdf("b.pdf", null, 400), false);
        await(editor::isUndoEnabled);
        assertTrue(shown(toolbar, IdRes.documentEditingSave));
        tap(toolbar, IdRes.documentEditingSave);
        // Saving is waited on through Undo turning off, because the toast text is already "Pages
        // exported" from before.
        await(() -> !editor.isUndoEnabled());
        assertEquals("100/90 100/90 200/0Square 400/0", pages(file));

        editor.setSelectedPages(List.of(0));
        tap(toolbar, IdRes.documentEditingRemovePages);
        // Closing with an unsaved removal discards it: the history is cleared, and so is the
        // selection, which hides Rotate.
        toolbar.onMenuItemClick(toolbar.closeItem);
        assertFalse(editor.isUndoEnabled() || shown(toolbar, IdRes.documentEditingSave) || shown(toolbar, IdRes.documentEditingRotatePages));
    }

    @Test
    public void oneRealTapClicksOneItemAndShownUndoIsEnabled() throws Exception {
        File file = pdf("a.pdf", null, 100, 200, 300);
        DocumentEditor editor = new DocumentEditor(InternalPdfDocument.open(file));
        DocumentEditingToolbar toolbar = new DocumentEditingToolbar(activity);
        toolbar.setDocumentEditor(editor);
        ToolbarCoordinatorLayout layout = new ToolbarCoordinatorLayout(activity);
        layout.displayContextualToolbar(toolbar);
        // Page 2 is rotated and left unsaved, so Save and Undo are on the toolbar from here on.
        editor.setSelectedPages(List.of(2));
        tap(toolbar, IdRes.documentEditingRotatePages);
        editor.setSelectedPages(List.of());
        BaseToolbarTest.layout(layout, 320, 600); // Save is laid out third, where Remove shows next
        editor.setSelectedPages(List.of(0, 1));
        // Selecting two pages changes which items show, so the layout is run again before the real
        // tap uses the item positions.
        BaseToolbarTest.layout(layout, 320, 600);
        // The tap goes through the layout as a real touch at Remove's position, so it lands on
        // whichever item is laid out there.
        BaseToolbarTest.tap(layout, toolbar.findItemById(IdRes.documentEditingRemovePages));
        assertFalse(MainLooper.idleUntil(500, () -> ShadowToast.getTextOfLatestToast() != null)); // nothing saved
        // The file on disk still has the original, unrotated pages, which confirms the tap did not
        // trigger Save.
        assertEquals("100/0 200/0 300/0", pages(file));
        assertTrue(shown(toolbar, IdRes.documentEditingUndo) && toolbar.findItemById(IdRes.documentEditingUndo).isEnabled());
    }

    private TextSelectionController controller(InternalPdfDocument doc, Configuration configuration) {
        // The rectangle covers the whole width and height of the 100-wide first page, so the first
        // block returned is the "Hello World" line. The selection starts at 0 and uses that line's
        // rect.
        TextBlock line = doc.getTextBlocks(0, List.of(new RectF(0, 500, 100, 0)), false).get(0);
        return new TextSelectionController(activity, doc, configuration, new TextSelection(line.text, 0, List.of(line.rect)), searched::add);
    }

    @Test
    public void textSelectionToolbarCopiesHighlightsSpeaksSearchesSharesAndLinks() throws Exception {
        InternalPdfDocument doc = InternalPdfDocument.open(pdf("a.pdf", null, 100));
        Configuration configuration = new Configuration.Builder().build();
        TextSelectionToolbar toolbar = new TextSelectionToolbar(activity);
        toolbar.setTextSelectionController(controller(doc, configuration));
        // Search hands the selected text to the callback passed in by controller().
        tap(toolbar, IdRes.textSelectionSearch);
        assertEquals(List.of("Hello World"), searched);
        tap(toolbar, IdRes.textSelectionShare);
        // Share starts a chooser whose EXTRA_INTENT carries the selected text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Hello World", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        tap(toolbar, IdRes.textSelectionTts);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine does not call its init listener by itself, and the text is only spoken
        // once init reports success.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        assertEquals("Hello World", speech.getLastSpokenText());

        // The highlight takes its colour from the stored preference for the default highlight
        // variant.
        AnnotationPreferences.get(activity).setColor(AnnotationTool.HIGHLIGHT, AnnotationToolVariant.defaultVariant(), Color.GREEN);
        tap(toolbar, IdRes.textSelectionHighlight);
        HighlightAnnotation highlight = (HighlightAnnotation) doc.getAnnotationManager().getAnnotations(0).get(0);
        // The highlight starts where the text was drawn, at x 20, within half a point.
        assertEquals(20, highlight.getRects().get(0).left, 0.5f);
        assertEquals(Color.GREEN, highlight.getColor());
        tap(toolbar, IdRes.textSelectionCopy); // the selection is gone: nothing happens
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());

        // Highlighting used up the selection, so a fresh controller is needed for each further
        // action.
        toolbar.setTextSelectionController(controller(doc, configuration));
        tap(toolbar, IdRes.textSelectionCreateLink);
        // The link is the second annotation on the page, after the highlight.
        assertEquals(AnnotationType.LINK, doc.getAnnotationManager().getAnnotations(0).get(1).getAnnotationType());
        toolbar.setTextSelectionController(controller(doc, configuration));
        tap(toolbar, IdRes.textSelectionCopy);
        assertEquals("Hello World", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied to the clipboard", ShadowToast.getTextOfLatestToast());
        // A successful copy also ends the selection, as the highlight did.
        assertNull(toolbar.textSelectionController.getTextSelection());
    }

    @Test
    public void itemsFollowDocumentPermissionsAndConfiguration() throws Exception {
        AccessPermission permission = new AccessPermission();
        permission.setCanExtractContent(false);
        InternalPdfDocument locked = InternalPdfDocument.open(pdf("locked.pdf", permission, 100)); // may still be read aloud
        // The same permission object is changed only after locked.pdf was saved, so that file
        // lacks only extraction, while closed.pdf also lacks extraction for accessibility.
        permission.setCanExtractForAccessibility(false);
        InternalPdfDocument closed = InternalPdfDocument.open(pdf("closed.pdf", permission, 100));
        Configuration.Builder builder = new Configuration.Builder();
        // The restricted configuration enables only the ink tool, lists INK under bookmarkItems
        // and enables no copy-paste features.
        builder.enabledAnnotationTypes = new ArrayList<>(List.of(annotationtools.AnnotationTool.INK));
        builder.bookmarkItems = List.of(AnnotationType.INK); // the editable types
        builder.enabledTools = EnumSet.noneOf(ui.CopyPasteFeature.class);
        Configuration restricted = builder.build();
        Configuration open = new Configuration.Builder().build();

        TextSelectionToolbar toolbar = new TextSelectionToolbar(activity);
        toolbar.setTextSelectionController(controller(locked, open));
        // Without extraction rights, Copy and Share are disabled, while text-to-speech and
        // Highlight stay enabled.
        assertFalse(toolbar.findItemById(IdRes.textSelectionCopy).isEnabled() || toolbar.findItemById(IdRes.textSelectionShare).isEnabled());
        assertTrue(toolbar.findItemById(IdRes.textSelectionTts).isEnabled() && toolbar.findItemById(IdRes.textSelectionHighlight).isEnabled());
        // Tapping the disabled Copy item puts nothing on the clipboard.
        tap(toolbar, IdRes.textSelectionCopy);
        assertFalse(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());

        toolbar.setTextSelectionController(controller(closed, restricted));
        // With both restrictions in place, Share is not on the toolbar at all, while
        // text-to-speech, Highlight and Create Link are present but disabled.
        assertNull(toolbar.findItemById(IdRes.textSelectionShare));
        for (int id : new int[]{IdRes.textSelectionTts, IdRes.textSelectionHighlight, IdRes.textSelectionCreateLink}) {
            assertFalse(toolbar.findItemById(id).isEnabled());
        }
        // Search is the only item expected to stay enabled under both restrictions.
        assertTrue(toolbar.findItemById(IdRes.textSelectionSearch).isEnabled());

        DocumentEditor editor = new DocumentEditor(locked);
        DocumentEditingToolbar editing = new DocumentEditingToolbar(activity);
        editing.setDocumentEditor(editor);
        editor.setSelectedPages(List.of(0));
        // On the file that lacks extraction, page editing still offers Rotate for a selected page,
        // but Export stays hidden.
        assertTrue(shown(editing, IdRes.documentEditingRotatePages));
        assertFalse(shown(editing, IdRes.documentEditingExportPages));
    }
}
