/*
 * Listener registry contract for annotation editing. An implementer keeps
 * OnEditingModeChangeListener instances and calls them as editing of a selected annotation starts,
 * moves to another annotation and ends.
 */
package modes;

import androidx.annotation.NonNull;

import editing.AnnotationEditingMode;

/**
 * Tells its listeners when the editing of a selected annotation starts, moves to another annotation and ends.
 */
public interface EditingModeManager {
    void addOnAnnotationEditingModeChangeListener(@NonNull OnEditingModeChangeListener listener);

    void removeOnAnnotationEditingModeChangeListener(@NonNull OnEditingModeChangeListener listener);

    /**
     * Each callback receives the mode whose state changed.
     */
    interface OnEditingModeChangeListener {
        void onEnterAnnotationEditingMode(@NonNull AnnotationEditingMode annotationEditingMode);

        void onChangeAnnotationEditingMode(@NonNull AnnotationEditingMode annotationEditingMode);

        void onExitAnnotationEditingMode(@NonNull AnnotationEditingMode annotationEditingMode);
    }
}
