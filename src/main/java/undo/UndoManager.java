/*
 * Listens to an AnnotationManager and turns each created, updated or removed callback into an Edit
 * on the undo stack, clearing the redo stack. Undo and redo pop an Edit, apply it through the same
 * manager and push it onto the other stack. Applying an edit fires the callbacks again, so the
 * replaying flag lets record keep its snapshots and z-orders current without pushing a new Edit.
 * Property snapshots supply the before state of updates, and per-page z-orders supply the slot a
 * removed annotation returns to. The stacks and maps are guarded by the instance lock, and
 * listeners are called outside it.
 */
package undo;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import annotations2.Annotation;
import annotations2.AnnotationManager;
import annotations2.AnnotationType;

/**
 * The undo history of a document's annotations: each annotation added to a page, removed from it or changed is
 * recorded as an edit that can be undone and then redone. A new edit clears what could be redone.
 */
public class UndoManager implements AnnotationManager.AnnotationListener {
    private final AnnotationManager annotations;
    private final Deque<Edit> undoEdits = new ArrayDeque<>();
    private final Deque<Edit> redoEdits = new ArrayDeque<>();
    private final List<OnUndoHistoryChangeListener> listeners = new CopyOnWriteArrayList<>();
    /** The properties of each annotation of the document as they were after its last change. */
    private final Map<Annotation, AnnotationPropertyMap> snapshots = new HashMap<>();
    /** The annotations of each page in z-order as they were after the last change, to put a removed one back in place. */
    private final Map<Integer, List<Annotation>> zOrders = new HashMap<>();
    /** Set while an edit is undone or redone, so that its own changes are not recorded again. */
    private boolean replaying;

    /** Records the edits made through the given annotations of a document. */
    public UndoManager(@NonNull AnnotationManager annotations) {
        this.annotations = annotations;
        // Seeds snapshots and z-orders from every existing annotation, blocking until all have
        // been read; an update to an annotation without a snapshot is not recorded.
        annotations.getAllAnnotationsOfTypeAsync(EnumSet.allOf(AnnotationType.class))
                .blockingForEach(annotation -> {
                    snapshots.put(annotation, new AnnotationPropertyMap(annotation.getInternal().getProperties()));
                    zOrders.computeIfAbsent(annotation.getPageIndex(), pageIndex -> new ArrayList<>()).add(annotation);
                });
        // Registered last, so this listener gets no callback while the maps are still being
        // filled.
        annotations.addOnAnnotationUpdatedListener(this);
    }

    public synchronized boolean canUndo() {
        return !undoEdits.isEmpty();
    }

    public synchronized boolean canRedo() {
        return !redoEdits.isEmpty();
    }

    public void undo() {
        replay(undoEdits, redoEdits, false);
    }

    public void redo() {
        replay(redoEdits, undoEdits, true);
    }

    public void addOnUndoHistoryChangeListener(@NonNull OnUndoHistoryChangeListener listener) {
        // Adding the same listener twice is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnUndoHistoryChangeListener(@NonNull OnUndoHistoryChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Throws IllegalStateException when the source stack is empty, so callers check canUndo or
     * canRedo first. The edit is popped under the lock but applied outside it, and the callbacks
     * it triggers reach record while replaying is set.
     */
    private void replay(Deque<Edit> from, Deque<Edit> to, boolean redo) {
        final Edit edit;
        synchronized (this) {
            if (from.isEmpty()) {
                throw new IllegalStateException(redo ? "Nothing to redo." : "Nothing to undo.");
            }
            edit = from.pop();
            replaying = true;
        }
        try {
            // Property edit: undo writes the before values and redo the after values, then pushes
            // them to the native object.
            if (edit.before != null) {
                edit.annotation.getInternal().getProperties().setAll(redo ? edit.after : edit.before);
                edit.annotation.getInternal().synchronizeToNativeObjectIfAttached();
            } else if (edit.added == redo) {
                annotations.addAnnotationToPage(edit.annotation);
                if (!edit.added) { // a removal undone: back at the z-index it had
                    // Clamped because the page may now hold fewer annotations; e.g. a saved
                    // z-index of 5 on a page with 3 annotations, the restored one included, moves
                    // it to index 2.
                    final int top = annotations.getAnnotations(edit.annotation.getPageIndex()).size() - 1;
                    annotations.moveAnnotationAsync(edit.annotation, Math.min(edit.zIndex, top)).blockingAwait();
                }
            } else {
                annotations.removeAnnotationFromPage(edit.annotation);
            }
        } finally {
            synchronized (this) {
                replaying = false;
            }
        }
        synchronized (this) {
            to.push(edit);
        }
        notifyListeners();
    }

    private void record(Annotation annotation, boolean added, boolean updated) {
        final AnnotationPropertyMap after = new AnnotationPropertyMap(annotation.getInternal().getProperties());
        final int pageIndex = annotation.getPageIndex();
        synchronized (this) {
            // The stored snapshot is replaced by the current properties, and the old one becomes
            // the before state.
            final AnnotationPropertyMap before = snapshots.put(annotation, after);
            // Read from the page order before this change, so a removal records the slot it had;
            // -1 when the page has no record of the annotation.
            final int zIndex = zOrders.getOrDefault(pageIndex, new ArrayList<>()).indexOf(annotation);
            if (!updated) { // a property change leaves the page's z-order as it is
                zOrders.put(pageIndex, annotations.getAnnotations(pageIndex));
            }
            // While replaying, snapshots and orders still follow the change but no Edit is pushed;
            // an update with no earlier snapshot has no before state to return to.
            if (replaying || (updated && before == null)) {
                return;
            }
            undoEdits.push(new Edit(annotation, added, updated ? before : null, after, zIndex));
            // Any new edit discards everything that could have been redone.
            redoEdits.clear();
        }
        notifyListeners();
    }

    private void notifyListeners() {
        // CopyOnWriteArrayList lets a listener remove itself during this loop.
        for (OnUndoHistoryChangeListener listener : listeners) {
            listener.onUndoHistoryChange(this);
        }
    }

    @Override
    public void onAnnotationCreated(Annotation annotation) {
        record(annotation, true, false);
    }

    @Override
    public void onAnnotationUpdated(Annotation annotation) {
        record(annotation, false, true);
    }

    @Override
    public void onAnnotationRemoved(Annotation annotation) {
        record(annotation, false, false);
    }

    @Override
    public synchronized void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
        // Copied, so later changes to the manager's list don't alter the stored order; reordering
        // records no Edit of its own.
        zOrders.put(pageIndex, new ArrayList<>(newOrder));
    }

    /**
     * An annotation added to its page, removed from it (from the z-index it had), or changed from the properties before
     * to those after.
     */
    private static final class Edit {
        final Annotation annotation;
        final boolean added;
        /**
         * Null for adds and removals, which is how replay tells them apart from property changes.
         */
        final AnnotationPropertyMap before;
        final AnnotationPropertyMap after;
        /**
         * Position in the page's z-order before the change; used only when a removal is undone.
         */
        final int zIndex;

        Edit(Annotation annotation, boolean added, AnnotationPropertyMap before, AnnotationPropertyMap after, int zIndex) {
            this.annotation = annotation;
            this.added = added;
            this.before = before;
            this.after = after;
            this.zIndex = zIndex;
        }
    }
}
