package annotations2;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * Most queries and edits come in pairs: a blocking method and an Async variant returning a
 * reactive type.
 */
public interface AnnotationManager {

    /**
     * Reports whether annotation changes are pending that have not been saved.
     */
    boolean hasUnsavedChanges();

    /**
     * Adds a listener to be notified about Annotation changes.
     */
    void addOnAnnotationUpdatedListener(AnnotationListener listener);

    /**
     * Removes a listener being notified about Annotation changes.
     */
    void removeOnAnnotationUpdatedListener(AnnotationListener listener);

    /**
     * Returns the annotations on the given page.
     */
    Observable<List<Annotation>> getAnnotationsAsync(int pageIndex);

    /**
     * Returns a list of all annotations for the given list of pageIndexes.
     */
    Observable<List<Annotation>> getAnnotationsAsync(Collection<Integer> pageIndexes);

    /**
     * @see #getAnnotationsAsync(int) for notes about asynchronous API.
     */
    List<Annotation> getAnnotations(int pageIndex);

    /**
     * @see #getAnnotationsAsync(Collection) for notes about asynchronous API.
     */
    List<Annotation> getAnnotations(Collection<Integer> pageIndexes);

    /**
     * Emits matching annotations one at a time rather than as a list per page. Only types in
     * includedTypes are emitted.
     */
    Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> includedTypes);

    /**
     * Same as the two-argument form, limited to pageCount pages starting at startPageIndex.
     */
    Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> includedTypes, int startPageIndex,
                                                               int pageCount);

    /**
     * Creates an annotation from the given instant json string and attaches to the respective page.
     *
     * @return The created annotation, already added to the document.
     */
    Single<Annotation> createAnnotationFromInstantJsonAsync(String instantJsonString);

    /**
     * Gets the annotation with the given id on the given page.
     *
     * @param pageIndex    The index of the page in the document.
     * @param annotationId The objectNumber of the annotation to get.
     */
    Maybe<Annotation> getAnnotationAsync(int pageIndex, int annotationId);

    /**
     * Adds the given {@link Annotation} to the document.
     *
     * @param annotation The annotation to add.
     */
    void addAnnotationToPage(Annotation annotation);

    /**
     * Adds the given {@link Annotation} to the document.
     *
     * @param annotation The annotation to add.
     */
    Completable addAnnotationToPageAsync(Annotation annotation);

    /**
     * Removes the given {@link Annotation} from the document.
     *
     * @param annotation The annotation to remove.
     */
    void removeAnnotationFromPage(Annotation annotation);

    /**
     * Removes the given {@link Annotation} from the document.
     *
     * @param annotation The annotation to remove.
     */
    Completable removeAnnotationFromPageAsync(Annotation annotation);

    /**
     * Moves the annotation passed in the parameter to the given index in the z-index order.
     * The z-order determines which annotations will be covered by other annotations whenever they intersect in any way.
     *
     * @param newZIndex the new z-index to which the given annotation will be moved.
     * @param annotation the annotation you want to move.
     * @see #getZIndex(Annotation)
     */
    Completable moveAnnotationAsync(final Annotation annotation, final int newZIndex);

    /**
     * Returns the z-order position of the given annotation.
     *
     * @see #moveAnnotationAsync(Annotation, int)
     */
    Single<Integer> getZIndexAsync(final Annotation annotation);

    /**
     * Returns the z-order position of the given annotation.
     *
     * @see #getZIndexAsync(Annotation)
     */
    int getZIndex(final Annotation annotation);

    /**
     * Moves an annotation up or down the z-index order.
     *
     * @param annotation the annotation you want to move.
     * @param operationToExecute the operation which will move the annotation. Use {@link ZOrderOperation#MOVE_TO_FRONT} to
     *                           move the annotation to the top. Use {@link ZOrderOperation#MOVE_TO_BACK} to move the annotation
     *                           to the bottom.
     * @see #moveAnnotationAsync(Annotation, int)
     * @see #getZIndex(Annotation)
     */
    Completable moveAnnotationAsync(final Annotation annotation, final ZOrderOperation operationToExecute);

    /**
     * Listener for receiving annotation updates.
     * Receives callbacks about annotation adding, update, removal and z-index changes.
     */
    interface AnnotationListener {
        /**
         * Called whenever {@link Annotation} was added to a page.
         *
         * @param annotationAdded {@link Annotation} instance containing the added annotation information.
         */
        void onAnnotationCreated(Annotation annotationAdded);

        /**
         * Called whenever an {@link Annotation} was modified.
         *
         * @param annotationUpdated {@link Annotation} instance containing the updated annotation information.
         */
        void onAnnotationUpdated(Annotation annotationUpdated);

        /**
         * Called whenever {@link Annotation} was removed.
         *
         * @param annotationRemoved {@link Annotation} instance containing the removed annotation information.
         */
        void onAnnotationRemoved(Annotation annotationRemoved);

        /**
         * Called whenever the z-index order of some annotations was changed.
         *
         * @param pageIndex the index of a page on which some changes occurred.
         * @param oldZOrdering list of all annotations on this page before change.
         * @param newZOrdering list of all annotations on this page after change.
         */
        void onAnnotationZOrderChanged(int pageIndex, final List<Annotation> oldZOrdering, final List<Annotation> newZOrdering);
    }
}
