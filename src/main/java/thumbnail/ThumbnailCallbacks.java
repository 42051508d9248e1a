package thumbnail;

import listeners.DocumentListener;

/**
 * The document's page callbacks that a thumbnail bar follows.
 */
public interface ThumbnailCallbacks extends DocumentListener {
}
