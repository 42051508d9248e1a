package sharing.action;

import document.Document;

/**
 * Factory that creates a {@link ShareActionController}.
 */
public interface ShareActionControllerFactory {
    /**
     * The page count is passed alongside the document rather than being read from it here.
     */
    ShareActionController create(Document document, int pageCount);
}
