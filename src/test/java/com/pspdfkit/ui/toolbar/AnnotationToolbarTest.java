/*
 * Tests the annotation toolbar against a real one-page PDF opened in a PdfUiFragment under
 * Robolectric. openDocument writes a blank page with PDFBox, attaches the fragment, waits for the
 * document to load, adds one ink annotation and builds a fresh toolbar for each test.
 * resetSettings restores the global annotation settings afterwards, because SettingsRegistry state
 * outlives a single test. The helpers bind an editing mode to the toolbar, read item ids back in
 * order, tap by id and write raw property store entries. Each test then checks which items appear
 * for an annotation kind, and what taps do to the page, the clipboard, dialogs and the undo
 * history.
 */
package com.pspdfkit.ui.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.SettingsRegistry;
import com.pspdfkit.ui.PdfUiFragment;
import com.pspdfkit.ui.PdfUiFragmentBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import annotations2.Annotation;
import annotations2.AnnotationFlag;
import annotations2.AnnotationManager;
import annotations2.FileAnnotation;
import annotations2.InkAnnotation;
import annotations2.NoteAnnotation;
import annotations2.SoundAnnotation;
import editing.AnnotationEditingMode;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import resources.MenuItemIds;
import testing.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class AnnotationToolbarTest {
    // Property store keys of Annotation: flags, instant comments.
    private static final int FLAGS = 7001;
    private static final int INSTANT_COMMENTS = 20;
    /**
     * ids() returns the toolbar's items in order, so the expected lists built from these aliases
     * check both which items appear and where they sit.
     */
    private static final int UNDO = MenuItemIds.undoId, REDO = MenuItemIds.redoId, GROUP = MenuItemIds.undoRedoGroupId,
            EDIT = MenuItemIds.editId, COLOR = MenuItemIds.colorId, NOTE = MenuItemIds.noteId,
            SHARE = MenuItemIds.shareId, DELETE = MenuItemIds.deleteId, CUT = MenuItemIds.cutId,
            COPY = MenuItemIds.copyId, PLAY = MenuItemIds.playAudioId, RECORD = MenuItemIds.recordAudioId;

    /**
     * JUnit makes a new instance for every test, so these fields never carry state from one test
     * to the next.
     */
    private FragmentActivity activity;
    private PdfUiFragment fragment;
    private AnnotationManager annotations;
    private InkAnnotation ink;
    private AnnotationToolbar toolbar;

    @Before
    public void openDocument() throws Exception {
        final File pdf = File.createTempFile("doc", ".pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        // setup() takes the activity through create, start and resume, so the fragment transaction
        // below can commit.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = (PdfUiFragment) PdfUiFragmentBuilder.fromUri(activity, Uri.fromFile(pdf)).build();
        // commitNow attaches the fragment at once, before the wait for the document starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The document loads in the background, so this drives the main looper until the fragment
        // has one, up to the 5_000 limit.
        MainLooper.awaitIdle(5_000, () -> fragment.getDocument() != null);
        annotations = fragment.getDocument().getAnnotationManager();
        ink = new InkAnnotation(0);
        annotations.addAnnotationToPage(ink);
        // The toolbar is never laid out or shown; tests work on its item list and item views
        // directly.
        toolbar = new AnnotationToolbar(activity);
    }

    @After
    public void resetSettings() {
        // itemBranches turns write access off and read-only on through this global registry, so
        // both are put back after every test.
        SettingsRegistry.getAnnotationSettings().setWriteAccess(true);
        SettingsRegistry.getAnnotationSettings().setReadOnly(false);
    }

    /**
     * Attaching the mode makes the toolbar build items for the mode's selected annotation. The
     * mode is returned so tests can change the selection or check that it was cleared.
     */
    private AnnotationEditingMode edit(Annotation annotation) {
        final AnnotationEditingMode mode = new AnnotationEditingMode(fragment, annotation);
        toolbar.attachEditingMode(mode);
        return mode;
    }

    private List<Integer> ids() {
        final List<Integer> ids = new ArrayList<>();
        // Reads the toolbar's own menuItems list, so the order is the toolbar's and not the order
        // items are drawn on screen.
        for (MenuItem item : toolbar.menuItems) {
            ids.add(item.getId());
        }
        return ids;
    }

    private void tap(int id) {
        toolbar.findItemById(id).performClick();
    }

    /**
     * Writes straight into the annotation's internal property map instead of going through its
     * setters, and returns the same annotation so the call can be chained. This lets tests reach
     * states such as flags, comments or audio data.
     */
    private static <T extends Annotation> T withStore(T annotation, int key, Object value) {
        annotation.getInternal().getProperties().set(key, value);
        return annotation;
    }

    @Test
    public void itemsFollowTheSelectedInkAnnotation() {
        edit(ink);
        assertEquals(Arrays.asList(UNDO, REDO, GROUP, EDIT, COLOR, DELETE, CUT, COPY), ids());
        // Undo is expected to be enabled right after setup, while Redo stays disabled until
        // something has been undone.
        assertTrue(toolbar.findItemById(UNDO).isEnabled());
        assertFalse(toolbar.findItemById(REDO).isEnabled());
    }

    @Test
    public void deleteRemovesAndUndoRedoReplay() {
        final AnnotationEditingMode mode = edit(ink);
        // Delete takes the ink off page 0 and also clears the mode's selection.
        tap(DELETE);
        assertTrue(annotations.getAnnotations(0).isEmpty());
        assertNull(mode.getCurrentlySelectedAnnotation());
        tap(UNDO);
        // Undo puts back the same ink, and only then does Redo become enabled.
        assertEquals(Arrays.asList(ink), annotations.getAnnotations(0));
        assertTrue(toolbar.findItemById(REDO).isEnabled());
        tap(REDO);
        assertTrue(annotations.getAnnotations(0).isEmpty());
        // After the deletion is replayed nothing is left to redo, so Redo turns off again.
        assertFalse(toolbar.findItemById(REDO).isEnabled());
    }

    @Test
    public void cutAndCopyPutTheAnnotationOnTheClipboard() {
        final AnnotationEditingMode mode = edit(ink);
        tap(COPY);
        // Copy leaves the annotation on the page; the paste manager holds an InkAnnotation as its
        // clipboard entry.
        final Annotation copied = fragment.getInternal().getPasteManager().getCopiedAnnotation();
        assertTrue(copied instanceof InkAnnotation);
        assertEquals(1, annotations.getAnnotations(0).size());
        tap(CUT);
        assertTrue(annotations.getAnnotations(0).isEmpty());
        // Cut removes the ink and replaces the clipboard entry with a different object from the
        // one Copy stored, then ends the selection.
        assertNotSame(copied, fragment.getInternal().getPasteManager().getCopiedAnnotation());
        assertNull(mode.getCurrentlySelectedAnnotation());
    }

    @Test
    public void editorSavesContentsAndShareSendsThem() {
        // The note is built from an empty property map with store key 1 set to 0.
        final NoteAnnotation note = withStore(new NoteAnnotation(new AnnotationPropertyMap(), false), 1, 0);
        annotations.addAnnotationToPage(note);
        edit(note);
        // A note gets the note editor and Share in place of Edit, Color, Cut and Copy.
        assertEquals(Arrays.asList(UNDO, REDO, GROUP, NOTE, SHARE, DELETE), ids());
        // Share stays disabled while the note has no contents.
        assertFalse(toolbar.findItemById(SHARE).isEnabled());
        tap(NOTE);
        // The note editor is an AlertDialog whose view is the EditText for the contents.
        final AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(editor).getView()).setText("Call back");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button may post work, so the looper is idled before the contents are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Call back", note.getContents());
        // Once the contents are no longer empty, Share is enabled on the same toolbar without
        // reattaching.
        assertTrue(toolbar.findItemById(SHARE).isEnabled());

        tap(SHARE);
        // The chooser carries the shared intent in EXTRA_INTENT, and that intent holds the note
        // text.
        final Intent chooser = waitForStartedActivity();
        final Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Call back", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Polls up to 300 times, idling the looper and then sleeping 10 ms, which is roughly 3
     * seconds, and returns null if nothing started. The null result matters:
     * updatesRefreshStatesAndModeChangesRebuild relies on it to show a share never started.
     * getNextStartedActivity takes the intent off the queue, so each call sees a new one.
     */
    private Intent waitForStartedActivity() {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            final Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait is turned into a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
        return null;
    }

    @Test
    public void colorTogglesInspectorUndoesAndExitLeavesTheMode() {
        final AnnotationEditingMode mode = edit(ink);
        // Color toggles the inspector dialog: the first tap opens it and a second tap on the same
        // item closes it.
        tap(COLOR);
        final AlertDialog inspector = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(inspector.isShowing());
        tap(COLOR);
        assertFalse(inspector.isShowing());
        tap(COLOR);
        ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1).performClick();
        assertEquals(Color.RED, ink.getColor());
        tap(UNDO);
        // Undo puts the colour back to 0 and leaves the ink on the page, so a colour change is
        // undone without removing the annotation.
        assertEquals(0, ink.getColor());
        assertEquals(Arrays.asList(ink), annotations.getAnnotations(0));
        tap(REDO);
        assertEquals(Color.RED, ink.getColor());
        // Passing the exit button straight to onMenuItemClick leaves the editing mode, which
        // clears the selection.
        toolbar.onMenuItemClick(toolbar.exitButton);
        assertNull(mode.getCurrentlySelectedAnnotation());
    }

    @Test
    public void updatesRefreshStatesAndModeChangesRebuild() {
        final AnnotationEditingMode mode = edit(ink);
        // LOCKED is written into the store and synchronized; the attached toolbar is expected to
        // refresh and disable Delete without being rebuilt.
        withStore(ink, FLAGS, EnumSet.of(AnnotationFlag.LOCKED)).getInternal().synchronizeToNativeObjectIfAttached();
        assertFalse(toolbar.findItemById(DELETE).isEnabled());
        final NoteAnnotation note = withStore(new NoteAnnotation(new AnnotationPropertyMap(), false), 1, 0);
        note.setContents("text");
        // Changing the selection of the attached mode rebuilds the items for a note; this note is
        // never added to the document.
        mode.setSelectedAnnotation(note);
        assertEquals(Arrays.asList(UNDO, REDO, GROUP, NOTE, SHARE, DELETE), ids());
        tap(SHARE);
        // Detaching right after the Share tap is expected to drop the pending share, so no
        // activity ever starts.
        toolbar.detachEditingMode();
        assertNull(waitForStartedActivity());
    }

    @Test
    public void itemBranches() {
        // A file annotation that is not on any page gets only Edit, Color and Share, with no undo
        // group and no Delete.
        final AnnotationEditingMode mode = edit(new FileAnnotation(new AnnotationPropertyMap(), false, "data.bin"));
        assertEquals(Arrays.asList(EDIT, COLOR, SHARE), ids());
        // Two bytes under KEY_AUDIO_DATA give the sound annotation audio, which adds Play and
        // Record and enables Share.
        final SoundAnnotation sound = withStore(new SoundAnnotation(new AnnotationPropertyMap(), false), SoundAnnotation.KEY_AUDIO_DATA,
                new byte[]{1, 2});
        mode.setSelectedAnnotation(sound);
        assertEquals(Arrays.asList(UNDO, REDO, GROUP, EDIT, PLAY, RECORD, SHARE, DELETE), ids());
        assertTrue(toolbar.findItemById(SHARE).isEnabled());

        // With the INSTANT_COMMENTS entry set, only the undo group and Edit remain, and Edit is
        // described as "Comments".
        final InkAnnotation commented = withStore(new InkAnnotation(0), INSTANT_COMMENTS, true);
        mode.setSelectedAnnotation(commented);
        assertEquals(Arrays.asList(UNDO, REDO, GROUP, EDIT), ids());
        assertEquals("Comments", toolbar.findItemById(EDIT).getContentDescription());

        SettingsRegistry.getAnnotationSettings().setWriteAccess(false);
        SettingsRegistry.getAnnotationSettings().setReadOnly(true);
        // With the global settings restricted and the annotation flagged READONLY and LOCKED, only
        // a disabled Delete is left.
        mode.setSelectedAnnotation(withStore(new InkAnnotation(0), FLAGS, EnumSet.of(AnnotationFlag.READONLY, AnnotationFlag.LOCKED)));
        assertEquals(Arrays.asList(DELETE), ids());
        assertFalse(toolbar.findItemById(DELETE).isEnabled());
        // The settings are still restricted here, yet the unflagged ink is expected to get back
        // all eight items seen in itemsFollowTheSelectedInkAnnotation.
        mode.setSelectedAnnotation(ink);
        assertEquals(8, ids().size());
    }
}
