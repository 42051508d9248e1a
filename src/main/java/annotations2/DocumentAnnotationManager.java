/*
 * Holds every annotation of one document in a map from page index to a list in z-order, guarded by
 * this object's lock, and gives each attached annotation a new object number. Adds, removals,
 * updates and z-order moves change the map under the lock and set the unsaved-changes flag.
 * Listeners are notified only after the lock is released. The async methods wrap the same
 * synchronous calls in RxJava sources that run only when subscribed.
 */
package annotations2;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.internal.nf_2;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The annotations of one document, page by page in z-order: the last one of a page is drawn on top. Listeners are
 * told of each change, in the order they were added, on the thread that made it.
 */
public final class DocumentAnnotationManager implements AnnotationManager {
    private final InternalPdfDocument document;
    /**
     * Pages without annotations have no entry. In each list the first element is the bottom of the
     * z-order and the last is the top.
     */
    private final Map<Integer, List<Annotation>> pages = new HashMap<>();
    /**
     * Copy-on-write, so listeners can be iterated outside the lock while others are added or
     * removed, without a ConcurrentModificationException.
     */
    private final List<AnnotationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at 0 and only grows, so the first attached annotation gets 1 and numbers of removed
     * annotations are never reused.
     */
    private int lastObjectNumber;
    /**
     * Set by every change and cleared only by markSaved; loading through the constructor leaves it
     * false.
     */
    private boolean modified;

    /** Holds the annotations that the document already has, unchanged. */
    public DocumentAnnotationManager(InternalPdfDocument document, List<Annotation> annotations) {
        this.document = document;
        // Annotations loaded with the document are attached in list order. They skip the licence
        // and page-range checks that addAnnotationToPage makes, and no listener is told.
        for (Annotation annotation : annotations) {
            attach(annotation);
        }
    }

    @Override
    public synchronized boolean hasUnsavedChanges() {
        return modified;
    }

    /** Called once the document has been saved with the annotations as they are. */
    public synchronized void markSaved() {
        modified = false;
    }

    @Override
    public void addOnAnnotationUpdatedListener(AnnotationListener listener) {
        // Adding the same listener twice keeps a single entry, so it is notified once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeOnAnnotationUpdatedListener(AnnotationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Observable<List<Annotation>> getAnnotationsAsync(int pageIndex) {
        return Observable.fromCallable(() -> getAnnotations(pageIndex));
    }

    @Override
    public Observable<List<Annotation>> getAnnotationsAsync(Collection<Integer> pageIndexes) {
        return Observable.fromCallable(() -> getAnnotations(pageIndexes));
    }

    @Override
    public synchronized List<Annotation> getAnnotations(int pageIndex) {
        // Returns a copy, so callers can change the list without touching the z-order. A page with
        // no annotations gives an empty list.
        return new ArrayList<>(pages.getOrDefault(pageIndex, Collections.emptyList()));
    }

    @Override
    public synchronized List<Annotation> getAnnotations(Collection<Integer> pageIndexes) {
        final List<Annotation> annotations = new ArrayList<>();
        // Pages are read in the collection's order, and a page named twice appears twice in the
        // result.
        for (int pageIndex : pageIndexes) {
            annotations.addAll(getAnnotations(pageIndex));
        }
        return annotations;
    }

    @Override
    public Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> includedTypes) {
        // Deferred so the page count is read at subscription time, not when this method is called.
        return Observable.defer(() -> getAllAnnotationsOfTypeAsync(includedTypes, 0, document.getPageCount()));
    }

    @Override
    public Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> includedTypes, int startPageIndex, int pageCount) {
        // Gathers all matches first, taking the lock once per page, and then emits them one by
        // one. With pageCount 0 the observable completes without items.
        return Observable.fromCallable(() -> {
            final List<Annotation> found = new ArrayList<>();
            for (int pageIndex = startPageIndex; pageIndex < startPageIndex + pageCount; pageIndex++) {
                for (Annotation annotation : getAnnotations(pageIndex)) {
                    if (includedTypes.contains(annotation.getAnnotationType())) {
                        found.add(annotation);
                    }
                }
            }
            return found;
        }).flatMapIterable(found -> found);
    }

    /** Instant JSON is read by no engine here, so this always fails. */
    @Override
    public Single<Annotation> createAnnotationFromInstantJsonAsync(String instantJsonString) {
        return Single.error(new UnsupportedOperationException("Instant JSON can't be read by this document."));
    }

    @Override
    public Maybe<Annotation> getAnnotationAsync(int pageIndex, int annotationId) {
        // The id is compared with object numbers. Returning null from the callable makes the Maybe
        // complete empty when nothing matches.
        return Maybe.fromCallable(() -> {
            for (Annotation annotation : getAnnotations(pageIndex)) {
                if (annotation.getInternal().getObjectNumber() == annotationId) {
                    return annotation;
                }
            }
            return null;
        });
    }

    /**
     * Adds the annotation on the page it names, on top of the others; it then belongs to this document. A redaction
     * needs the licence that {@link RedactionAnnotation} needs.
     */
    @Override
    public void addAnnotationToPage(Annotation annotation) {
        synchronized (this) {
            // All checks run before any state changes, so a failing add leaves the manager
            // untouched. The order is: the licence for redactions, then not already attached to
            // any document, then a page index within 0..pageCount-1.
            if (annotation.getAnnotationType() == AnnotationType.REDACT && !nf_2.j().o()) {
                throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
            }
            if (annotation.document != null) {
                throw new IllegalStateException("The annotation is already attached to a document.");
            }
            if (annotation.getPageIndex() < 0 || annotation.getPageIndex() >= document.getPageCount()) {
                throw new IllegalArgumentException("No page " + annotation.getPageIndex() + " in the document.");
            }
            attach(annotation);
            modified = true;
        }
        // Listeners are called after the lock is released, in the order they were added, on the
        // calling thread.
        for (AnnotationListener listener : listeners) {
            listener.onAnnotationCreated(annotation);
        }
    }

    private void attach(Annotation annotation) {
        annotation.document = document;
        // Pre-increment, so numbers start at 1. The annotation is appended last, which puts it on
        // top of its page.
        annotation.getInternal().attach(this, ++lastObjectNumber);
        pages.computeIfAbsent(annotation.getPageIndex(), pageIndex -> new ArrayList<>()).add(annotation);
    }

    @Override
    public Completable addAnnotationToPageAsync(Annotation annotation) {
        return Completable.fromAction(() -> addAnnotationToPage(annotation));
    }

    @Override
    public void removeAnnotationFromPage(Annotation annotation) {
        synchronized (this) {
            // pageOf throws if the annotation belongs to another document or to none. Removing the
            // same annotation twice therefore fails the second time.
            pageOf(annotation).remove(annotation);
            annotation.document = null;
            // The annotation keeps its object number while it is attached to no manager.
            annotation.getInternal().attach(null, annotation.getInternal().getObjectNumber());
            modified = true;
        }
        for (AnnotationListener listener : listeners) {
            listener.onAnnotationRemoved(annotation);
        }
    }

    @Override
    public Completable removeAnnotationFromPageAsync(Annotation annotation) {
        return Completable.fromAction(() -> removeAnnotationFromPage(annotation));
    }

    /** Tells the listeners that an annotation of this document changed. */
    public void onAnnotationUpdated(Annotation annotation) {
        synchronized (this) {
            // Only the flag changes under the lock; the annotation's own properties are neither
            // read nor touched.
            modified = true;
        }
        for (AnnotationListener listener : listeners) {
            listener.onAnnotationUpdated(annotation);
        }
    }

    /** Moves the annotations with their pages: page i becomes page movedTo[i], or is gone where that is -1. */
    public synchronized void movePages(int[] movedTo) {
        final Map<Integer, List<Annotation>> moved = new HashMap<>();
        for (Map.Entry<Integer, List<Annotation>> page : pages.entrySet()) {
            // Pages beyond the end of the array count as removed. For example, with movedTo {1, 0,
            // -1}, page 0's annotations move to page 1, page 1's move to page 0, and page 2's are
            // detached.
            final int pageIndex = page.getKey() < movedTo.length ? movedTo[page.getKey()] : -1;
            for (Annotation annotation : page.getValue()) {
                if (pageIndex < 0) {
                    annotation.document = null;
                    annotation.getInternal().attach(null, annotation.getInternal().getObjectNumber());
                } else {
                    // Key 1 is the page-index key that getPageIndex reads.
                    annotation.properties.set(1, pageIndex);
                }
            }
            if (pageIndex >= 0) {
                moved.put(pageIndex, page.getValue());
            }
        }
        // The map is rebuilt as a whole, so no old page keys are left behind. No listener is told
        // of the move.
        pages.clear();
        pages.putAll(moved);
        modified = true;
    }

    @Override
    public Completable moveAnnotationAsync(Annotation annotation, int newZIndex) {
        return Completable.fromAction(() -> moveAnnotation(annotation, newZIndex));
    }

    @Override
    public Single<Integer> getZIndexAsync(Annotation annotation) {
        return Single.fromCallable(() -> getZIndex(annotation));
    }

    @Override
    public synchronized int getZIndex(Annotation annotation) {
        return pageOf(annotation).indexOf(annotation);
    }

    @Override
    public Completable moveAnnotationAsync(Annotation annotation, ZOrderOperation operationToExecute) {
        return Completable.fromAction(() -> {
            final int zIndex;
            final int top;
            synchronized (this) {
                // The current index and the top are read together under the lock. The move itself
                // takes the lock again, so another change can come in between.
                zIndex = getZIndex(annotation);
                top = pageOf(annotation).size() - 1;
            }
            switch (operationToExecute) {
                case MOVE_TO_FRONT: moveAnnotation(annotation, top); break;
                // Clamped at both ends. On a page of three, MOVE_FORWARD from index 2 asks for
                // index 2 again, which moveAnnotation treats as no change.
                case MOVE_FORWARD: moveAnnotation(annotation, Math.min(zIndex + 1, top)); break;
                case MOVE_BACKWARD: moveAnnotation(annotation, Math.max(zIndex - 1, 0)); break;
                case MOVE_TO_BACK: moveAnnotation(annotation, 0); break;
            }
        });
    }

    private void moveAnnotation(Annotation annotation, int newZIndex) {
        final List<Annotation> oldOrder;
        final List<Annotation> newOrder;
        synchronized (this) {
            final List<Annotation> page = pageOf(annotation);
            // The index must name an existing slot; on a page of three annotations only 0..2 is
            // accepted.
            if (newZIndex < 0 || newZIndex >= page.size()) {
                throw new IllegalArgumentException("Z-index " + newZIndex + " is outside 0.." + (page.size() - 1) + ".");
            }
            // Moving to the current index returns early, so listeners are not notified and the
            // modified flag is left as it was.
            if (page.indexOf(annotation) == newZIndex) {
                return;
            }
            oldOrder = new ArrayList<>(page);
            // The annotation is removed first and then inserted at the target. For example, [A, B,
            // C] with A moved to 2 becomes [B, C] and then [B, C, A].
            page.remove(annotation);
            page.add(newZIndex, annotation);
            // Snapshots, so the lists that listeners receive are not changed by later moves.
            newOrder = new ArrayList<>(page);
            modified = true;
        }
        for (AnnotationListener listener : listeners) {
            listener.onAnnotationZOrderChanged(annotation.getPageIndex(), oldOrder, newOrder);
        }
    }

    private List<Annotation> pageOf(Annotation annotation) {
        // A reference comparison. A detached annotation (document null) or one from another
        // document is refused before the map is read.
        if (annotation.document != document) {
            throw new IllegalStateException("The annotation is not attached to this document.");
        }
        return pages.get(annotation.getPageIndex());
    }
}
