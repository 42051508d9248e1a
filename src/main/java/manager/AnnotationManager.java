package manager;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import annotations2.Annotation;
import editing.AnnotationEditingMode;
import modes.EditingModeManager;

/**
 * The annotation modes of one viewer fragment: it hands on its document's annotation changes to its own listeners
 * and tells them when an annotation editing mode is entered, changed or left.
 */
public class AnnotationManager implements EditingModeManager, annotations2.AnnotationManager.AnnotationListener {
    private final List<annotations2.AnnotationManager.AnnotationListener> annotationListeners =
            new CopyOnWriteArrayList<>();
    private final List<OnEditingModeChangeListener> editingModeListeners = new CopyOnWriteArrayList<>();

    public AnnotationManager(@NonNull annotations2.AnnotationManager documentAnnotations) {
        documentAnnotations.addOnAnnotationUpdatedListener(this);
    }

    public void addOnAnnotationUpdatedListener(@NonNull annotations2.AnnotationManager.AnnotationListener listener) {
        if (!annotationListeners.contains(listener)) {
            annotationListeners.add(listener);
        }
    }

    public void removeOnAnnotationUpdatedListener(@NonNull annotations2.AnnotationManager.AnnotationListener listener) {
        annotationListeners.remove(listener);
    }

    @Override
    public void addOnAnnotationEditingModeChangeListener(@NonNull OnEditingModeChangeListener listener) {
        if (!editingModeListeners.contains(listener)) {
            editingModeListeners.add(listener);
        }
    }

    @Override
    public void removeOnAnnotationEditingModeChangeListener(@NonNull OnEditingModeChangeListener listener) {
        editingModeListeners.remove(listener);
    }

    /** Called by an editing mode when it starts. */
    public void notifyAnnotationEditingModeEntered(@NonNull AnnotationEditingMode mode) {
        for (OnEditingModeChangeListener listener : editingModeListeners) {
            listener.onEnterAnnotationEditingMode(mode);
        }
    }

    /** Called by an editing mode when it selects another annotation. */
    public void notifyAnnotationEditingModeChanged(@NonNull AnnotationEditingMode mode) {
        for (OnEditingModeChangeListener listener : editingModeListeners) {
            listener.onChangeAnnotationEditingMode(mode);
        }
    }

    /** Called by an editing mode when it ends. */
    public void notifyAnnotationEditingModeExited(@NonNull AnnotationEditingMode mode) {
        for (OnEditingModeChangeListener listener : editingModeListeners) {
            listener.onExitAnnotationEditingMode(mode);
        }
    }

    @Override
    public void onAnnotationCreated(Annotation annotation) {
        for (annotations2.AnnotationManager.AnnotationListener listener : annotationListeners) {
            listener.onAnnotationCreated(annotation);
        }
    }

    @Override
    public void onAnnotationUpdated(Annotation annotation) {
        for (annotations2.AnnotationManager.AnnotationListener listener : annotationListeners) {
            listener.onAnnotationUpdated(annotation);
        }
    }

    @Override
    public void onAnnotationRemoved(Annotation annotation) {
        for (annotations2.AnnotationManager.AnnotationListener listener : annotationListeners) {
            listener.onAnnotationRemoved(annotation);
        }
    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
        for (annotations2.AnnotationManager.AnnotationListener listener : annotationListeners) {
            listener.onAnnotationZOrderChanged(pageIndex, oldOrder, newOrder);
        }
    }
}
