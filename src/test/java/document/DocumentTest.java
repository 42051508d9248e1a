/*
 * Writes small PDFs with PDFBox, opens them through InternalPdfDocument and checks what the
 * document layer derives from them. It covers page sizes, binding, permissions and display name;
 * the annotation manager's pages, z-order, listener calls and lifecycle errors; highlight text;
 * form widgets; saving; the licence refusal; copies; undo; and the new-page dialog. pdf() and
 * annotated() build the inputs in the temporary folder. listener() appends to the shared events
 * list and keeps the last z-order in zOrder; JUnit makes a fresh instance per test, so both start
 * empty each time.
 */
package document;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.*;

import annotations2.*;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.DocumentNames;
import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.internal.jni.NativeAnnotationType;
import com.pspdfkit.utils.Size;
import io.reactivex.Single;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.*;
import org.apache.pdfbox.pdmodel.font.*;
import org.apache.pdfbox.pdmodel.graphics.color.*;
import org.apache.pdfbox.pdmodel.interactive.annotation.*;
import org.apache.pdfbox.pdmodel.interactive.form.*;
import org.apache.pdfbox.pdmodel.interactive.viewerpreferences.PDViewerPreferences;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import pagecreation.*;
import pages.Page;
import permissions.DocumentPermission;
import undo.UndoManager;

/** Documents opened from PDFs written here: Letter page "Hello World" / "Second line" with a form field, then an A5 page. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    /**
     * Each test gets its own directory, so the fixed file names passed to pdf() never collide.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Entries are the listener tag, then +, ~, - or z, then the annotation type or page number, as
     * in "1+SQUARE" or "1z0".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the after list of the most recent z-order change, used to check the final stacking.
     */
    private List<Annotation> zOrder;

    /**
     * Page 0 is Letter (612 by 792 points) with two Helvetica 12 lines starting at x 72, plus one
     * text field widget spanning x 72..272, y 600..620; page 1 is an empty A5 page. The locked
     * variant reads right to left and is encrypted with an empty user password, so it opens
     * without one but denies content extraction; the plain variant carries a title instead.
     */
    private File pdf(String name, boolean locked) throws Exception {
        File file = folder.newFile(name);
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.LETTER);
            doc.addPage(page);
            doc.addPage(new PDPage(PDRectangle.A5));
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.newLineAtOffset(72, 700);
                content.showText("Hello World");
                // The offset is relative to the previous line start, so the second baseline sits
                // at y 680.
                content.newLineAtOffset(0, -20);
                content.showText("Second line");
                content.endText();
            }
            PDAcroForm form = new PDAcroForm(doc);
            doc.getDocumentCatalog().setAcroForm(form);
            PDTextField field = new PDTextField(form);
            field.setPartialName("signer");
            PDAnnotationWidget widget = field.getWidgets().get(0);
            widget.setRectangle(new PDRectangle(72, 600, 200, 20));
            page.getAnnotations().add(widget); // no /P: the page's /Annots alone place it
            form.setFields(Collections.singletonList(field));
            if (locked) {
                PDViewerPreferences preferences = new PDViewerPreferences(new COSDictionary());
                preferences.setReadingDirection(PDViewerPreferences.READING_DIRECTION.R2L);
                doc.getDocumentCatalog().setViewerPreferences(preferences);
                AccessPermission permission = new AccessPermission();
                permission.setCanExtractContent(false);
                doc.protect(new StandardProtectionPolicy("owner", "", permission));
            } else {
                doc.getDocumentInformation().setTitle("Quarterly report");
            }
            doc.save(file);
        }
        return file;
    }

    /**
     * Two listeners with different tags show which ones were still registered at each change.
     */
    private AnnotationManager.AnnotationListener listener(String tag) {
        return new AnnotationManager.AnnotationListener() {
            @Override public void onAnnotationCreated(Annotation a) { events.add(tag + "+" + a.getAnnotationType()); }
            @Override public void onAnnotationUpdated(Annotation a) { events.add(tag + "~" + a.getAnnotationType()); }
            @Override public void onAnnotationRemoved(Annotation a) { events.add(tag + "-" + a.getAnnotationType()); }
            @Override public void onAnnotationZOrderChanged(int page, List<Annotation> before, List<Annotation> after) {
                events.add(tag + "z" + page);
                zOrder = after;
            }
        };
    }

    @Test
    public void opensByFileAndUriWithPagesBindingPermissionsAndName() throws Exception {
        InternalPdfDocument doc = InternalPdfDocument.open(pdf("plain.pdf", false));
        assertEquals(2, doc.getPageCount());
        // Letter is 612 by 792 points, so page sizes come through in PDF units.
        assertEquals(new Size(612, 792), doc.getPageSize(0));
        assertEquals(PDRectangle.A5.getHeight(), doc.getPageSize(1).height, 0.01f);
        // The plain file sets no reading direction and binds on the left edge, while the R2L
        // preference of the locked file gives the right edge.
        assertEquals(pdf.PageBinding.LEFT_EDGE, doc.getPageBinding());
        assertTrue(doc.getPermissions().contains(DocumentPermission.EXTRACT));
        // The display name prefers the document title; the locked file has none and falls back to
        // its file name without the extension.
        assertEquals("Quarterly report", DocumentNames.getDisplayName(RuntimeEnvironment.getApplication(), doc));

        Document locked = InternalPdfDocument.open(RuntimeEnvironment.getApplication(), Uri.fromFile(pdf("locked.pdf", true)));
        assertEquals(2, locked.getPageCount());
        assertEquals(pdf.PageBinding.RIGHT_EDGE, locked.getPageBinding());
        assertFalse(locked.getPermissions().contains(DocumentPermission.EXTRACT));
        assertEquals("locked", DocumentNames.getDisplayName(RuntimeEnvironment.getApplication(), locked));
    }

    @Test
    public void annotationManagerKeepsPagesZOrderAndTellsListenersInOrder() throws Exception {
        AnnotationManager manager = InternalPdfDocument.open(pdf("a.pdf", false)).getAnnotationManager();
        // The second listener is removed right after the square is added, so only listener "1"
        // hears the circle and every later change.
        AnnotationManager.AnnotationListener second = listener("2");
        manager.addOnAnnotationUpdatedListener(listener("1"));
        manager.addOnAnnotationUpdatedListener(second);
        assertFalse(manager.hasUnsavedChanges());
        // RectF takes left, top, right, bottom, with top above bottom as in PDF space.
        SquareAnnotation square = new SquareAnnotation(0, new RectF(0, 50, 50, 0));
        CircleAnnotation circle = new CircleAnnotation(0, new RectF(0, 50, 50, 0));
        manager.addAnnotationToPage(square);
        manager.removeOnAnnotationUpdatedListener(second);
        manager.addAnnotationToPageAsync(circle).blockingAwait();
        assertTrue(square.isAttached() && manager.hasUnsavedChanges());
        // The file's field widget is first on page 0, so new annotations stack after it.
        Annotation widget = manager.getAnnotations(0).get(0);
        // Pages are concatenated in the order asked for; page 1 holds nothing yet.
        assertEquals(Arrays.asList(widget, square, circle), manager.getAnnotations(Arrays.asList(0, 1)));
        assertSame(circle, manager.getAnnotationAsync(0, circle.getInternal().getObjectNumber()).blockingGet());
        // Looking up an object number on the wrong page completes empty rather than failing.
        assertTrue(manager.getAnnotationAsync(1, circle.getInternal().getObjectNumber()).isEmpty().blockingGet());
        assertEquals(Arrays.asList(square, circle), manager.getAllAnnotationsOfTypeAsync(EnumSet.of(AnnotationType.SQUARE, AnnotationType.CIRCLE)).toList().blockingGet());
        // The trailing 1, 1 narrows the pages searched, so the square on page 0 is not found.
        assertTrue(manager.getAllAnnotationsOfTypeAsync(EnumSet.of(AnnotationType.SQUARE), 1, 1).isEmpty().blockingGet());

        // The order starts as widget 0, square 1, circle 2; the circle is already on top, so this
        // move changes nothing and fires no event.
        manager.moveAnnotationAsync(circle, ZOrderOperation.MOVE_FORWARD).blockingAwait(); // already on top
        // Moving the square to index 2 gives widget, circle, square, which is the first "1z0"
        // event and z-indices 2 and 1.
        manager.moveAnnotationAsync(square, 2).blockingAwait();
        assertEquals(Arrays.asList(2, 1), Arrays.asList(manager.getZIndex(square), manager.getZIndexAsync(circle).blockingGet()));
        // Sending the circle to the back gives circle, widget, square as the second "1z0"; the
        // backward move after it is a no-op with no event.
        manager.moveAnnotationAsync(circle, ZOrderOperation.MOVE_TO_BACK).blockingAwait();
        manager.moveAnnotationAsync(circle, ZOrderOperation.MOVE_BACKWARD).blockingAwait(); // already at the back
        assertEquals(Arrays.asList(circle, widget, square), zOrder);
        // With three annotations the valid indices are 0..2, so 3 is rejected.
        assertThrows(IllegalArgumentException.class, () -> manager.moveAnnotationAsync(square, 3).blockingAwait());

        StraightLineAnnotation line = new StraightLineAnnotation(1, new PointF(0, 0), new PointF(9, 9));
        manager.addAnnotationToPage(line);
        // The line is attached, so changing its endpoints is reported as the update "1~LINE".
        line.setEndpoints(new PointF(1, 1), new PointF(5, 5));
        manager.removeAnnotationFromPageAsync(square).blockingAwait();
        assertEquals(Arrays.asList("1+SQUARE", "2+SQUARE", "1+CIRCLE", "1z0", "1z0", "1+LINE", "1~LINE", "1-SQUARE"), events);
        assertFalse(square.isAttached());
        // A removed annotation is detached, so manager calls on it fail; re-adding the still
        // attached circle fails too, and page 2 does not exist in a two-page document.
        assertThrows(IllegalStateException.class, () -> manager.getZIndex(square));
        assertThrows(IllegalStateException.class, () -> manager.removeAnnotationFromPage(square));
        assertThrows(IllegalStateException.class, () -> manager.addAnnotationToPage(circle));
        assertThrows(IllegalArgumentException.class, () -> manager.addAnnotationToPage(new InkAnnotation(2)));
    }

    @Test
    public void highlightTextIsThePageTextUnderItsRects() throws Exception {
        InternalPdfDocument doc = InternalPdfDocument.open(pdf("t.pdf", false));
        // The rect spans y 698..712 around the first baseline at 700 and x 70..100, which covers
        // "Hello" but not "World".
        HighlightAnnotation word = new HighlightAnnotation(0, Collections.singletonList(new RectF(70, 712, 100, 698)));
        // With one rect per line, the texts are joined by a newline in rect order.
        HighlightAnnotation lines = new HighlightAnnotation(0, Arrays.asList(new RectF(70, 712, 140, 698), new RectF(70, 690, 140, 678)));
        doc.getAnnotationManager().addAnnotationToPage(word);
        doc.getAnnotationManager().addAnnotationToPage(lines);
        assertEquals("Hello", word.getText());
        assertEquals("Hello World\nSecond line", lines.getText());
        // The same rects on page 1, the empty A5 page, give empty text.
        assertEquals("", doc.getText(doc.getTextBlocks(1, word.getRects(), false)));
    }

    @Test
    public void widgetsOfTheFormHaveFormElements() throws Exception {
        InternalPdfDocument doc = InternalPdfDocument.open(pdf("f.pdf", false));
        WidgetAnnotation widget = (WidgetAnnotation) doc.getAnnotationManager().getAnnotations(0).get(0);
        // The widget's PDFBox rectangle (72, 600, width 200, height 20) comes back as left 72, top
        // 620, right 272, bottom 600.
        assertEquals(new RectF(72, 620, 272, 600), widget.getInternal().getProperties().get(9, RectF.class));
        // Widget, form element and field refer to each other, so the chain returns to the same
        // widget.
        assertSame(widget, widget.getFormElement().getFormElement().getAnnotation());
        assertSame(widget.getFormElement(), widget.getFormElementAsync().blockingGet().getFormField());
        // A widget created in code belongs to no form field, so it has no element, either
        // synchronously or async.
        WidgetAnnotation loose = new WidgetAnnotation(0, new RectF(0, 10, 10, 0));
        doc.getAnnotationManager().addAnnotationToPage(loose);
        assertNull(loose.getFormElement());
        assertTrue(loose.getFormElementAsync().isEmpty().blockingGet());
        doc.getAnnotationManager().removeAnnotationFromPage(widget);
        // Removing the file's widget also unlinks it from its field.
        assertNull(widget.getFormElement());
    }

    @Test
    public void savesOnlyWhenModifiedOnTheDocumentThread() throws Exception {
        File file = pdf("s.pdf", false);
        InternalPdfDocument doc = InternalPdfDocument.open(file);
        byte[] before = Files.readAllBytes(file.toPath());
        // Nothing has changed, so the save returns false and the file stays byte for byte as
        // written.
        assertFalse(doc.saveIfModifiedAsync().subscribeOn(doc.getScheduler(3)).blockingGet());
        assertArrayEquals(before, Files.readAllBytes(file.toPath()));
        // The scheduler obtained with 3 runs its work on the thread named "document".
        assertEquals("document", Single.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(doc.getScheduler(3)).blockingGet());

        doc.getAnnotationManager().addAnnotationToPage(new HighlightAnnotation(0, Collections.singletonList(new RectF(70, 712, 100, 698))));
        InkAnnotation ink = new InkAnnotation(0);
        ink.setLines(Collections.singletonList(Arrays.asList(new PointF(10, 20), new PointF(30, 50))));
        ink.setColor(0xFFFF0000);
        doc.getAnnotationManager().addAnnotationToPage(ink);
        // The two additions mark the document dirty; saving returns true and clears the unsaved
        // state.
        assertTrue(doc.saveIfModifiedAsync().subscribeOn(doc.getScheduler(3)).blockingGet());
        assertFalse(doc.getAnnotationManager().hasUnsavedChanges());
        try (PDDocument saved = Loader.loadPDF(file)) {
            // New annotations are appended after the file's widget, in the order they were added.
            assertEquals(Arrays.asList("Widget", "Highlight"), Arrays.asList(saved.getPage(0).getAnnotations().get(0).getSubtype(),
                    saved.getPage(0).getAnnotations().get(1).getSubtype()));
            assertEquals(2, saved.getNumberOfPages());
            PDAnnotationInk savedInk = (PDAnnotationInk) saved.getPage(0).getAnnotations().get(2);
            // The ink points span 10..30 by 20..50, and the rectangle is written widened by 0.5 on
            // each side.
            assertEquals("[9.5,19.5,30.5,50.5]", savedInk.getRectangle().toString());
            assertArrayEquals(new float[][]{{10, 20, 30, 50}}, savedInk.getInkList());
            // ARGB 0xFFFF0000 is saved as RGB 1, 0, 0.
            assertArrayEquals(new float[]{1, 0, 0}, savedInk.getColor().getComponents(), 0.001f);
        }
        InternalPdfDocument reopened = InternalPdfDocument.open(file);
        // After the save, the widget, which has no /P entry, is still tied to its field.
        assertNotNull(((WidgetAnnotation) reopened.getAnnotationManager().getAnnotations(0).get(0)).getFormElement());
    }

    /** The plain PDF of pdf() with the file's own annotations after the widget of its first page, a popup among them. */
    private File annotated() throws Exception {
        File file = pdf("annotated.pdf", false);
        // Loading a copy of the bytes holds nothing open on the file, which the save below
        // overwrites.
        try (PDDocument doc = Loader.loadPDF(Files.readAllBytes(file.toPath()))) {
            PDAnnotationHighlight highlight = new PDAnnotationHighlight();
            // PDRectangle takes the lower-left corner plus width and height, so this covers x
            // 70..100, y 698..712 over "Hello".
            highlight.setRectangle(new PDRectangle(70, 698, 30, 14));
            highlight.setQuadPoints(new float[]{70, 712, 100, 712, 70, 698, 100, 698});
            highlight.setColor(new PDColor(new float[]{1, 1, 0}, PDDeviceRGB.INSTANCE));
            PDAnnotationStrikeout strikeOut = new PDAnnotationStrikeout();
            strikeOut.setQuadPoints(new float[]{70, 692, 140, 692, 70, 678, 140, 678});
            PDAnnotationInk ink = new PDAnnotationInk();
            ink.setInkList(new float[][]{{10, 20, 30, 50}});
            PDBorderStyleDictionary border = new PDBorderStyleDictionary();
            border.setWidth(3);
            ink.setBorderStyle(border);
            PDAnnotationSquare square = new PDAnnotationSquare();
            square.setRectangle(new PDRectangle(0, 0, 50, 50));
            square.setContents("box");
            // The redaction is built from a raw dictionary, with its subtype set by name and an
            // OverlayText entry.
            PDAnnotation redaction = PDAnnotation.createAnnotation(new COSDictionary());
            redaction.getCOSObject().setName(COSName.SUBTYPE, "Redact");
            redaction.getCOSObject().setString("OverlayText", "gone");
            redaction.setRectangle(new PDRectangle(300, 300, 40, 10));
            // Page 0 then holds widget, highlight, strikeout, popup, ink, square and redaction:
            // seven entries.
            doc.getPage(0).getAnnotations().addAll(Arrays.asList(highlight, strikeOut, new PDAnnotationPopup(), ink, square, redaction));
            doc.save(file);
        }
        return file;
    }

    /**
     * Collects the types in list order so a whole sequence compares in one assertion.
     */
    private static List<AnnotationType> types(List<Annotation> annotations) {
        List<AnnotationType> types = new ArrayList<>();
        for (Annotation annotation : annotations) types.add(annotation.getAnnotationType());
        return types;
    }

    @Test
    public void theFileOwnAnnotationsOpenInOrderAndAreSavedOnceInPlace() throws Exception {
        File file = annotated();
        InternalPdfDocument doc = InternalPdfDocument.open(file);
        List<Annotation> page = doc.getAnnotationManager().getAnnotations(0);
        // The popup is not part of the model, so six annotations come back in file order.
        assertEquals(Arrays.asList(AnnotationType.WIDGET, AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.INK,
                AnnotationType.SQUARE, AnnotationType.REDACT), types(page));
        assertEquals("Hello", ((HighlightAnnotation) page.get(1)).getText());
        // RGB 1, 1, 0 reads back as ARGB 0xFFFFFF00.
        assertEquals(0xFFFFFF00, page.get(1).getColor());
        assertEquals(Arrays.asList(new PointF(10, 20), new PointF(30, 50)), ((InkAnnotation) page.get(3)).getLines().get(0));
        // The line width comes from the border style width of 3.
        assertEquals(3f, ((InkAnnotation) page.get(3)).getLineWidth(), 0f);
        assertEquals("box", page.get(4).getContents());
        assertTrue(page.get(5) instanceof GenericAnnotation);

        // Removes the strikeout, recolours the square and appends a circle, all before one save.
        doc.getAnnotationManager().removeAnnotationFromPage(page.get(2));
        page.get(4).setColor(0xFF0000FF);
        doc.getAnnotationManager().addAnnotationToPage(new CircleAnnotation(0, new RectF(0, 50, 50, 0)));
        assertTrue(doc.saveIfModifiedAsync().blockingGet());
        try (PDDocument saved = Loader.loadPDF(file)) {
            List<PDAnnotation> annotations = saved.getPage(0).getAnnotations();
            assertEquals(7, annotations.size()); // the popup, which the model doesn't hold, first
            // With the popup first and the strikeout gone, index 5 is the redaction, whose
            // OverlayText and rectangle come through the save unchanged.
            assertEquals("gone", annotations.get(5).getCOSObject().getString("OverlayText"));
            assertEquals("[300.0,300.0,340.0,310.0]", annotations.get(5).getRectangle().toString());
        }
        List<Annotation> reopened = InternalPdfDocument.open(file).getAnnotationManager().getAnnotations(0);
        // On reopening, the strikeout is gone, the circle is last and the square keeps its new
        // blue.
        assertEquals(Arrays.asList(AnnotationType.WIDGET, AnnotationType.HIGHLIGHT, AnnotationType.INK, AnnotationType.SQUARE,
                AnnotationType.REDACT, AnnotationType.CIRCLE), types(reopened));
        assertEquals(0xFF0000FF, reopened.get(3).getColor());
    }

    @Test
    public void aRedactionIsRefusedWithoutTheLicence() throws Exception {
        AnnotationManager manager = InternalPdfDocument.open(pdf("r.pdf", false)).getAnnotationManager();
        AnnotationPropertyMap store = new AnnotationPropertyMap();
        store.set(1, Integer.valueOf(0)); // page 0
        // The refusal comes before the manager changes anything, so no unsaved changes remain.
        assertThrows(InvalidPSPDFKitLicenseException.class,
                () -> manager.addAnnotationToPage(new GenericAnnotation(NativeAnnotationType.REDACT, store, false)));
        assertFalse(manager.hasUnsavedChanges());
    }

    @Test
    public void aCopyHasItsOwnGeometry() {
        PolylineAnnotation polyline = new PolylineAnnotation(0, new ArrayList<>(Arrays.asList(new PointF(0, 0), new PointF(9, 9))));
        // Changing the copy's list and one of its points must leave the original untouched, so the
        // copy needs its own list and its own PointF objects.
        PolylineAnnotation copy = (PolylineAnnotation) polyline.copy();
        copy.getVertices().get(0).set(5, 5);
        copy.getVertices().add(new PointF(1, 1));
        assertEquals(Arrays.asList(new PointF(0, 0), new PointF(9, 9)), polyline.getVertices());
    }

    @Test
    public void undoingARemovalPutsTheAnnotationBackAtItsZIndex() throws Exception {
        AnnotationManager manager = InternalPdfDocument.open(pdf("u.pdf", false)).getAnnotationManager();
        // The undo manager listens to the annotation manager, so undo reverts the most recent
        // change, the widget's removal.
        UndoManager undo = new UndoManager(manager);
        Annotation widget = manager.getAnnotations(0).get(0);
        SquareAnnotation square = new SquareAnnotation(0, new RectF(0, 50, 50, 0));
        manager.addAnnotationToPage(square);
        manager.removeAnnotationFromPage(widget);
        undo.undo();
        // The widget returns at its old index 0, ahead of the square, rather than being appended.
        assertEquals(Arrays.asList(widget, square), manager.getAnnotations(0));
    }

    @Test
    public void aDocumentOpenedByUriSaves() throws Exception {
        File file = pdf("uri.pdf", false);
        InternalPdfDocument doc = InternalPdfDocument.open(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
        // Page 1 is the A5 page; the save writes back to the file behind the URI, which a fresh
        // open by file then reads.
        doc.getAnnotationManager().addAnnotationToPage(new SquareAnnotation(1, new RectF(0, 50, 50, 0)));
        assertTrue(doc.saveIfModifiedAsync().blockingGet());
        assertEquals(AnnotationType.SQUARE, InternalPdfDocument.open(file).getAnnotationManager().getAnnotations(1).get(0).getAnnotationType());
    }

    @Test
    public void pageCreatorHandsOnTheConfirmedPageOrCancels() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The AppCompat AlertDialog needs an AppCompat theme set before the activity is set up.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FragmentManager fm = controller.setup().get().getSupportFragmentManager();
        List<Object> results = new ArrayList<>();
        PageFactory.Callback callback = new PageFactory.Callback() {
            @Override public void onCancelled() { results.add("cancelled"); }
            @Override public void onNewPageReady(Page page) { results.add(page); }
        };
        PageItem lined = new PageItem("Lined");
        PageCreator creator = new PageCreator(fm, new Size(595, 842), Arrays.asList(new PageItem("Blank"), lined));
        // There are three rounds: confirm, decline, and cancel (0 stands for cancel), each first
        // picking item 1, the lined page.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, 0}) {
            creator.createPage(callback);
            // Runs the dialog's fragment transaction at once so the fragment can be found by its
            // tag.
            fm.executePendingTransactions();
            AlertDialog dialog = (AlertDialog) ((DialogFragment) fm.findFragmentByTag(NewPageDialog.FRAGMENT_TAG)).getDialog();
            dialog.getListView().performItemClick(null, 1, 1);
            if (button == 0) dialog.cancel(); else dialog.getButton(button).performClick();
            // Runs pending main-thread work so the callback has fired before the next round.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Page page = (Page) results.get(0);
        assertSame(lined, page.pageItem);
        assertEquals(new Size(595, 842), page.pageSize);
        // Only the confirmed round yields a Page, carrying the chosen item and the creator's size;
        // declining and cancelling both report cancellation.
        assertEquals(Arrays.asList("cancelled", "cancelled"), results.subList(1, results.size()));

        controller.pause().stop();
        // Once the activity is paused and stopped, a new creator without items reports
        // cancellation within the call itself, with no looper idling.
        new PageCreator(fm, new Size(1, 1)).createPage(callback);
        assertEquals(4, results.size());
        assertEquals("cancelled", results.get(3));
    }
}
