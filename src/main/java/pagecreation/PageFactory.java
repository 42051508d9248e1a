/*
 * Page creation reports back through its Callback: either a ready page or a cancellation.
 */
package pagecreation;

import pages.Page;

/**
 * Makes new pages for a document.
 */
public interface PageFactory {
    void createPage(Callback callback);

    interface Callback {
        void onCancelled();

        void onNewPageReady(Page page);
    }
}
