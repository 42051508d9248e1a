/*
 * Keeps the edited page order as a list of small int arrays over a list of source documents. A
 * list is never changed once installed: each edit builds a new list, and apply stacks the old one
 * for undo. Every change of list or selection goes through select, which notifies the editing
 * manager's listeners. Import, export and saving run document work on the document's scheduler
 * through inBackground. Import and export first ask the user for a location through pick, so their
 * effects arrive later on the main thread.
 */
package controllers;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.belrozo.videobox.R;
import com.pspdfkit.internal.DocumentNames;
import com.pspdfkit.internal.InternalPdfDocument;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import document.Document;
import editing.DocumentEditingManager;
import permissions.DocumentPermission;

/**
 * Edits the pages of a document: a page model (each page a page of the document or of an imported one, turned by some
 * degrees), the selected pages and a history to undo and redo. The document changes only when the edits are saved.
 * Each change is told to the listeners of {@link #getDocumentEditingManager()}.
 */
public class DocumentEditor {
    private final InternalPdfDocument document;
    private final DocumentEditingManager documentEditingManager = new DocumentEditingManager();
    /** The documents the pages come from: the edited one, then the imported ones. */
    private final List<InternalPdfDocument> sources = new ArrayList<>();
    /** The pages: {source, page index in it, degrees to turn it by}. */
    private List<int[]> pages = new ArrayList<>();
    /**
     * A sorted set of indexes into pages. Duplicates collapse and iteration is ascending, so
     * export writes pages in document order.
     */
    private final Set<Integer> selectedPages = new TreeSet<>();
    /**
     * Each stack holds whole page lists, newest on top. Undo and redo move lists between these
     * stacks and pages.
     */
    private final Deque<List<int[]>> undoHistory = new ArrayDeque<>();
    private final Deque<List<int[]>> redoHistory = new ArrayDeque<>();

    public DocumentEditor(Document document) {
        // The cast needs an InternalPdfDocument; any other Document throws ClassCastException
        // here.
        this.document = (InternalPdfDocument) document;
        reset();
    }

    /** Back to the pages of the document, nothing selected, no history. */
    private void reset() {
        sources.clear();
        // Index 0 of sources is always the edited document, which the source value 0 in the
        // entries below refers to.
        sources.add(document);
        pages = new ArrayList<>();
        for (int i = 0; i < document.getPageCount(); i++) {
            pages.add(new int[]{0, i, 0});
        }
        undoHistory.clear();
        redoHistory.clear();
        select(Collections.emptySet());
    }

    public DocumentEditingManager getDocumentEditingManager() {
        return documentEditingManager;
    }

    public Collection<Integer> getSelectedPages() {
        return Collections.unmodifiableSet(selectedPages);
    }

    /** Selects the pages at the given indexes (the page grid's selection). */
    public void setSelectedPages(Collection<Integer> pageIndexes) {
        select(pageIndexes);
    }

    public boolean isExportEnabled() {
        // Export needs a selection and the document's EXTRACT permission.
        return !selectedPages.isEmpty() && document.getPermissions().contains(DocumentPermission.EXTRACT);
    }

    public boolean isUndoEnabled() {
        return !undoHistory.isEmpty();
    }

    public boolean isRedoEnabled() {
        return !redoHistory.isEmpty();
    }

    public boolean isDocumentEmpty() {
        return pages.isEmpty();
    }

    /** Leaves the editing: unsaved edits are dropped. */
    public void exitActiveMode() {
        reset();
    }

    public void rotateSelectedPages() {
        if (selectedPages.isEmpty()) {
            return;
        }
        final List<int[]> next = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            final int[] page = pages.get(i);
            // A new array is made rather than changing page[2], since the old array is also held
            // in the undo stack. Example: 270 becomes (270 + 90) % 360 = 0.
            next.add(selectedPages.contains(i) ? new int[]{page[0], page[1], (page[2] + 90) % 360} : page);
        }
        // The same pages stay selected; select copies the set before clearing it.
        apply(next, selectedPages);
    }

    /** Puts a copy after each selected page; the copies are selected then. */
    public void duplicateSelectedPages() {
        if (selectedPages.isEmpty()) {
            return;
        }
        final List<int[]> next = new ArrayList<>();
        final List<Integer> copies = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            next.add(pages.get(i));
            if (selectedPages.contains(i)) {
                // next.size() before the copy is added is the copy's index. Example: pages A B C
                // with 0 and 2 selected give A A' B C C', with copies at 1 and 4. A copy shares
                // its original's array, which works because arrays are never changed in place.
                copies.add(next.size());
                next.add(pages.get(i));
            }
        }
        apply(next, copies);
    }

    public void removeSelectedPages() {
        if (selectedPages.isEmpty()) {
            return;
        }
        final List<int[]> next = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            if (!selectedPages.contains(i)) {
                next.add(pages.get(i));
            }
        }
        // Indexes shift after removal, so the selection is cleared. Removing every page makes
        // isDocumentEmpty true.
        apply(next, Collections.emptySet());
    }

    public void undo() {
        if (!undoHistory.isEmpty()) {
            // sources is not rolled back, so an undone import keeps its document there for a redo.
            // The selection is cleared because old indexes may not fit the restored list.
            redoHistory.push(pages);
            pages = undoHistory.pop();
            select(Collections.emptySet());
        }
    }

    public void redo() {
        if (!redoHistory.isEmpty()) {
            undoHistory.push(pages);
            pages = redoHistory.pop();
            select(Collections.emptySet());
        }
    }

    /** Asks where to and writes the selected pages there as a new PDF. */
    public void exportSelectedPages(Context context) {
        if (!isExportEnabled()) {
            return;
        }
        // The sources and the selected entries are copied now, so edits made while the picker is
        // open don't change what gets written.
        final List<InternalPdfDocument> from = new ArrayList<>(sources);
        final List<int[]> selected = new ArrayList<>();
        for (int pageIndex : selectedPages) {
            selected.add(pages.get(pageIndex));
        }
        // The suggested file name is the document's display name plus .pdf.
        pick(context, new ActivityResultContracts.CreateDocument("application/pdf"), DocumentNames.getDisplayName(context, document) + ".pdf",
                uri -> inBackground(context, () -> {
                    final byte[] data = document.writePages(from, selected);
                    // Mode wt truncates the target, so an existing file is replaced rather than
                    // partly overwritten.
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri, "wt")) {
                        out.write(data);
                    }
                    return uri;
                }, written -> Toast.makeText(context, R.string.document_editing_exported, Toast.LENGTH_SHORT).show()));
    }

    /** Asks for a PDF and puts its pages after the others. */
    public void importDocument(Context context) {
        pick(context, new ActivityResultContracts.OpenDocument(), new String[]{"application/pdf"},
                uri -> inBackground(context, () -> InternalPdfDocument.open(context.getApplicationContext(), uri), imported -> {
                    // After the add, sources.size() - 1 is the imported document's index; with
                    // only the edited document present, it is 1.
                    sources.add(imported);
                    final List<int[]> next = new ArrayList<>(pages);
                    for (int i = 0; i < imported.getPageCount(); i++) {
                        next.add(new int[]{sources.size() - 1, i, 0});
                    }
                    apply(next, Collections.emptySet());
                }));
    }

    /** Writes the pages to the document and saves it; the editing then starts over from the saved pages. */
    public void performSaving(Context context, View anchor) {
        // The list and sources are captured before the background work starts. On success, reset
        // rebuilds the pages from the saved document and drops all history. On failure,
        // inBackground reports the error and the edits stay.
        final List<InternalPdfDocument> from = new ArrayList<>(sources);
        final List<int[]> to = pages;
        inBackground(context, () -> {
            document.savePages(from, to);
            return true;
        }, saved -> {
            reset();
            Toast.makeText(context, R.string.document_editing_saved, Toast.LENGTH_SHORT).show();
        });
    }

    private void apply(List<int[]> next, Collection<Integer> selection) {
        // Order matters: the current list is stacked before it is replaced, and any new edit
        // empties the redo stack.
        undoHistory.push(pages);
        redoHistory.clear();
        pages = next;
        select(selection);
    }

    private void select(Collection<Integer> pageIndexes) {
        // The argument is copied first because callers may pass selectedPages itself, as
        // rotateSelectedPages does. Clearing the set before reading it would lose the selection.
        final List<Integer> selection = new ArrayList<>(pageIndexes);
        selectedPages.clear();
        selectedPages.addAll(selection);
        documentEditingManager.notifyPageSelectionChanged(this);
    }

    /** Runs the work on the document's thread, then hands its result on on the main thread, or tells of its failure. */
    private <T> void inBackground(Context context, Callable<T> work, Consumer<T> done) {
        // An error thrown by the work is logged with the document's display name and shown as a
        // long toast. The done consumer is not called in that case.
        Single.fromCallable(work).subscribeOn(document.getScheduler(0)).observeOn(AndroidSchedulers.mainThread()).subscribe(done, error -> {
            Log.e("DocumentEditor", "Can't edit " + DocumentNames.getDisplayName(context, document), error);
            Toast.makeText(context, R.string.document_editing_failed, Toast.LENGTH_LONG).show();
        });
    }

    /** Lets the user pick a document through the activity of the context, and hands on the picked one. */
    private static <I> void pick(Context context, ActivityResultContract<I, Uri> contract, I input, java.util.function.Consumer<Uri> picked) {
        Context activity = context;
        // Walks down the base contexts until it reaches a ComponentActivity. If none is found, the
        // cast below throws ClassCastException.
        while (!(activity instanceof ComponentActivity) && activity instanceof ContextWrapper) {
            activity = ((ContextWrapper) activity).getBaseContext();
        }
        final AtomicReference<ActivityResultLauncher<I>> launcher = new AtomicReference<>();
        // Registering by key without a lifecycle owner works at any time but leaves unregistering
        // to the caller, which this callback does on its first result. The AtomicReference lets
        // the callback reach the launcher that register returns. A cancelled pick gives a null
        // Uri, and nothing happens.
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(UUID.randomUUID().toString(), contract, uri -> {
            launcher.get().unregister();
            if (uri != null) {
                picked.accept(uri);
            }
        }));
        launcher.get().launch(input);
    }
}
