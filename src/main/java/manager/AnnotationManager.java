package manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.ui.PdfFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import creation.AnnotationCreationController;

/**
 * A viewer's annotation creation mode: entered here, and telling its listeners when the mode is
 * entered, changes tool or is left, and when the active tool's colour or thickness changes.
 */
public class AnnotationManager {
    private final PdfFragment fragment;
    private final List<OnAnnotationCreationModeChangeListener> modeListeners = new CopyOnWriteArrayList<>();
    private final List<OnAnnotationCreationModeSettingsChangeListener> settingsListeners = new CopyOnWriteArrayList<>();
    @Nullable private AnnotationCreationController controller;

    public AnnotationManager(@NonNull PdfFragment fragment) {
        this.fragment = fragment;
    }

    /** Enters the mode, with no tool yet, unless it is on; returns its controller. */
    @NonNull
    public AnnotationCreationController enterAnnotationCreationMode() {
        if (controller == null) {
            controller = new AnnotationCreationController(fragment, this);
            for (OnAnnotationCreationModeChangeListener listener : modeListeners) {
                listener.onEnterAnnotationCreationMode(controller);
            }
        }
        return controller;
    }

    public void notifyAnnotationCreationModeChanged(@NonNull AnnotationCreationController controller) {
        for (OnAnnotationCreationModeChangeListener listener : modeListeners) {
            listener.onChangeAnnotationCreationMode(controller);
        }
    }

    public void notifyAnnotationCreationModeExited(@NonNull AnnotationCreationController controller) {
        this.controller = null;
        for (OnAnnotationCreationModeChangeListener listener : modeListeners) {
            listener.onExitAnnotationCreationMode(controller);
        }
    }

    public void notifyAnnotationCreationModeSettingsChanged(@NonNull AnnotationCreationController controller) {
        for (OnAnnotationCreationModeSettingsChangeListener listener : settingsListeners) {
            listener.onAnnotationCreationModeSettingsChange(controller);
        }
    }

    public void addOnAnnotationCreationModeChangeListener(@NonNull OnAnnotationCreationModeChangeListener listener) {
        modeListeners.add(listener);
    }

    public void removeOnAnnotationCreationModeChangeListener(@NonNull OnAnnotationCreationModeChangeListener listener) {
        modeListeners.remove(listener);
    }

    public void addOnAnnotationCreationModeSettingsChangeListener(@NonNull OnAnnotationCreationModeSettingsChangeListener listener) {
        settingsListeners.add(listener);
    }

    public void removeOnAnnotationCreationModeSettingsChangeListener(@NonNull OnAnnotationCreationModeSettingsChangeListener listener) {
        settingsListeners.remove(listener);
    }

    public interface OnAnnotationCreationModeChangeListener {
        void onEnterAnnotationCreationMode(@NonNull AnnotationCreationController controller);

        void onChangeAnnotationCreationMode(@NonNull AnnotationCreationController controller);

        void onExitAnnotationCreationMode(@NonNull AnnotationCreationController controller);
    }

    public interface OnAnnotationCreationModeSettingsChangeListener {
        void onAnnotationCreationModeSettingsChange(@NonNull AnnotationCreationController controller);
    }
}
