/*
 * Keeps a list of page selection listeners, each added at most once, and calls them in the order
 * they were added whenever notifyPageSelectionChanged runs.
 */
package editing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import controllers.DocumentEditor;

/**
 * Tells listeners of a document editor's changes: its page selection, and its pages with it.
 */
public final class DocumentEditingManager {
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified; each
     * notification runs over the list as it was when the loop began.
     */
    private final List<OnPageSelectionChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addOnDocumentEditingPageSelectionChangeListener(OnPageSelectionChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnDocumentEditingPageSelectionChangeListener(OnPageSelectionChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyPageSelectionChanged(DocumentEditor editor) {
        for (OnPageSelectionChangeListener listener : listeners) {
            listener.onDocumentEditingPageSelectionChanged(editor);
        }
    }

    public interface OnPageSelectionChangeListener {
        void onDocumentEditingPageSelectionChanged(DocumentEditor editor);
    }
}
