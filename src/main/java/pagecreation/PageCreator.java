package pagecreation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.utils.Size;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import pages.Page;

/**
 * Implementation of {@link PageFactory} that creates a page through a dialog.
 */
public final class PageCreator implements PageFactory {
    public final boolean showProgress;
    public final Size pageSize;
    public final List<PageItem> pageItems;
    /**
     * A weak reference, so this creator does not keep the fragment manager alive after its host
     * goes away.
     */
    public final WeakReference<FragmentManager> managerRef;

    /**
     * Create a new page creator.
     *
     * @param fragmentManager Fragment manager to add the page creator UI to.
     * @param pageSize The <code>pageSize</code> of the page that will be created.
     */
    public PageCreator(@NonNull FragmentManager fragmentManager, @NonNull Size pageSize) {
        this(fragmentManager, pageSize, null);
    }

    /**
     * Create a new page creator.
     *
     * @param fragmentManager Fragment manager to add the page creator UI to.
     * @param pageSize The <code>pageSize</code> of the page that will be created.
     * @param pageItems Items passed to the page creation UI, or {@code null} for none.
     */
    public PageCreator(@NonNull FragmentManager fragmentManager, @NonNull Size pageSize, @Nullable List<PageItem> pageItems) {
        this(fragmentManager, pageSize, pageItems, false);
    }

    /**
     * Create a new page creator.
     *
     * @param fragmentManager Fragment manager to add the page creator UI to.
     * @param pageSize The <code>pageSize</code> of the page that will be created.
     * @param pageItems Items passed to the page creation UI, or {@code null} for none.
     * @param showProgress Flag passed on to the page creation UI.
     */
    public PageCreator(@NonNull FragmentManager fragmentManager, @NonNull Size pageSize, @Nullable List<PageItem> pageItems, boolean showProgress) {
        Preconditions.requireArgumentNotNull(fragmentManager, "fragmentManager");
        this.managerRef = new WeakReference<>(fragmentManager);
        this.pageSize = pageSize;
        if (pageItems == null) {
            // Null becomes an immutable empty list. A non-null list is kept as given, not copied.
            this.pageItems = Collections.emptyList();
        } else {
            this.pageItems = pageItems;
        }
        this.showProgress = showProgress;
    }

    @Override public void createPage(@NonNull final PageFactory.Callback resultCallback) {
        Preconditions.requireArgumentNotNull(resultCallback, "callback");
        final FragmentManager fragmentManager = managerRef.get();
        // If the manager has been collected or its state is saved, the callback receives
        // onCancelled and no dialog is shown.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            // Each call shows a new dialog. Its result maps to onNewPageReady or onCancelled on
            // the caller's callback.
            NewPageDialog.show(fragmentManager, pageSize, pageItems, showProgress, new NewPageDialog.Callback() {
                @Override
                public void onCancelled() {
                    resultCallback.onCancelled();
                }

                @Override
                public void onPageCreated(Page newPage) {
                    resultCallback.onNewPageReady(newPage);
                }
            });
        } else {
            resultCallback.onCancelled();
        }
    }
}
