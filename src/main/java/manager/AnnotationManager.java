/*
 * Relays annotation events from sources to UI listeners. At construction it subscribes itself to
 * the document-level annotation manager and hands each of that manager's events to its own
 * listeners. Editing modes and creation controllers call the notify methods, which it forwards the
 * same way. Each kind of listener has its own copy-on-write list, so a listener may add or remove
 * listeners while being notified; the change applies from the next notification. Nothing is queued
 * or replayed, so a listener added later hears only later events.
 */
package manager;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import annotations2.Annotation;
import creation.AnnotationCreationController;
import editing.AnnotationEditingMode;
import modes.EditingModeManager;

/**
 * The annotation modes of one viewer fragment: it hands on its document's annotation changes to its own listeners
 * and tells them when an annotation editing mode is entered, changed or left, when the annotation creation mode is
 * entered, changes tool or is left, and when the creation tool's colour or thickness changes.
 */
public class AnnotationManager implements EditingModeManager, annotations2.AnnotationManager.AnnotationListener {
    /**
     * Deduplicated on add, so each listener hears an event once.
     */
    private final List<annotations2.AnnotationManager.AnnotationListener> annotationListeners =
            new CopyOnWriteArrayList<>();
    /**
     * Also deduplicated on add.
     */
    private final List<OnEditingModeChangeListener> editingModeListeners = new CopyOnWriteArrayList<>();
    /**
     * Add does not check for duplicates here. A listener added twice is called twice per event,
     * and one remove takes out only one copy.
     */
    private final List<OnAnnotationCreationModeChangeListener> creationModeListeners = new CopyOnWriteArrayList<>();
    /**
     * Duplicates are allowed, as in creationModeListeners.
     */
    private final List<OnAnnotationCreationModeSettingsChangeListener> creationSettingsListeners =
            new CopyOnWriteArrayList<>();

    public AnnotationManager(@NonNull annotations2.AnnotationManager documentAnnotations) {
        // From here on the document manager's events arrive at onAnnotationCreated and the other
        // relay methods below.
        documentAnnotations.addOnAnnotationUpdatedListener(this);
    }

    public void addOnAnnotationUpdatedListener(@NonNull annotations2.AnnotationManager.AnnotationListener listener) {
        // Adding a listener already present, by equals, does nothing.
        if (!annotationListeners.contains(listener)) {
            annotationListeners.add(listener);
        }
    }

    public void removeOnAnnotationUpdatedListener(@NonNull annotations2.AnnotationManager.AnnotationListener listener) {
        // Removing an absent listener does nothing.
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
        // Listeners run in the order they were added. An exception from one propagates and the
        // rest are not called.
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

    public void addOnAnnotationCreationModeChangeListener(@NonNull OnAnnotationCreationModeChangeListener listener) {
        // No duplicate check, unlike the editing and annotation listener lists.
        creationModeListeners.add(listener);
    }

    public void removeOnAnnotationCreationModeChangeListener(@NonNull OnAnnotationCreationModeChangeListener listener) {
        creationModeListeners.remove(listener);
    }

    public void addOnAnnotationCreationModeSettingsChangeListener(
            @NonNull OnAnnotationCreationModeSettingsChangeListener listener) {
        // No duplicate check either.
        creationSettingsListeners.add(listener);
    }

    public void removeOnAnnotationCreationModeSettingsChangeListener(
            @NonNull OnAnnotationCreationModeSettingsChangeListener listener) {
        creationSettingsListeners.remove(listener);
    }

    /** Called by a creation controller when it starts. */
    public void notifyAnnotationCreationModeEntered(@NonNull AnnotationCreationController controller) {
        for (OnAnnotationCreationModeChangeListener listener : creationModeListeners) {
            listener.onEnterAnnotationCreationMode(controller);
        }
    }

    /** Called by a creation controller when it changes tool. */
    public void notifyAnnotationCreationModeChanged(@NonNull AnnotationCreationController controller) {
        for (OnAnnotationCreationModeChangeListener listener : creationModeListeners) {
            listener.onChangeAnnotationCreationMode(controller);
        }
    }

    /** Called by a creation controller when it ends. */
    public void notifyAnnotationCreationModeExited(@NonNull AnnotationCreationController controller) {
        for (OnAnnotationCreationModeChangeListener listener : creationModeListeners) {
            listener.onExitAnnotationCreationMode(controller);
        }
    }

    /** Called by a creation controller when its tool's colour or thickness changes. */
    public void notifyAnnotationCreationModeSettingsChanged(@NonNull AnnotationCreationController controller) {
        for (OnAnnotationCreationModeSettingsChangeListener listener : creationSettingsListeners) {
            listener.onAnnotationCreationModeSettingsChange(controller);
        }
    }

    @Override
    public void onAnnotationCreated(Annotation annotation) {
        // The document's event is passed on unchanged, in registration order.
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
            // Both order lists are passed on as the same objects received, not copied here.
            listener.onAnnotationZOrderChanged(pageIndex, oldOrder, newOrder);
        }
    }

    /**
     * The three calls follow the notify methods for entering, changing tool and leaving creation
     * mode.
     */
    public interface OnAnnotationCreationModeChangeListener {
        void onEnterAnnotationCreationMode(@NonNull AnnotationCreationController controller);

        void onChangeAnnotationCreationMode(@NonNull AnnotationCreationController controller);

        void onExitAnnotationCreationMode(@NonNull AnnotationCreationController controller);
    }

    public interface OnAnnotationCreationModeSettingsChangeListener {
        void onAnnotationCreationModeSettingsChange(@NonNull AnnotationCreationController controller);
    }
}
