/*
 * Loads the document off the main thread in onCreate and, once both the document and the view
 * exist, fills a vertical scroll view with one placeholder per page. The current page moves in two
 * ways: user scrolling picks the page across the view's middle, and setPageIndex sets
 * scrollPending so that the next layout scrolls to that page. Listeners hear of the loaded
 * document, of page changes and, through the annotation listener, of pages whose annotations
 * changed.
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.internal.PasteManager;
import com.pspdfkit.utils.Size;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import annotations2.Annotation;
import annotations2.AnnotationManager;
import document.Document;
import galvatec.Configuration;
import listeners.DocumentListener;
import undo.UndoManager;

/**
 * Shows the document at the Uri of its arguments: its pages one below the other, each a blank page-sized placeholder
 * (pages are not rendered). It keeps the current page, scrolls to a page on request and tells its listeners of the
 * loaded document, of page changes and of pages whose annotations changed. Built by {@link BasePdfUiFragment}.
 */
public class PdfFragment extends Fragment {
    /**
     * Argument keys, read in onCreate.
     */
    static final String ARG_URI = "uri";
    static final String ARG_CONFIGURATION = "configuration";

    /**
     * Copy-on-write, so a listener can be added while others are being notified.
     */
    private final List<DocumentListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every annotation change, z-order changes included, comes down to a page update for the page
     * concerned.
     */
    private final AnnotationManager.AnnotationListener annotationListener = new AnnotationManager.AnnotationListener() {
        @Override
        public void onAnnotationCreated(Annotation annotation) {
            onPageUpdated(annotation.getPageIndex());
        }

        @Override
        public void onAnnotationUpdated(Annotation annotation) {
            onPageUpdated(annotation.getPageIndex());
        }

        @Override
        public void onAnnotationRemoved(Annotation annotation) {
            onPageUpdated(annotation.getPageIndex());
        }

        @Override
        public void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldZOrdering, List<Annotation> newZOrdering) {
            onPageUpdated(pageIndex);
        }
    };
    private Configuration configuration;
    @Nullable private Document document;
    private Disposable loading;
    /** The document's undo history, its annotation modes and its clipboard, from when it is loaded. */
    @Nullable private UndoManager undoManager;
    @Nullable private manager.AnnotationManager annotationManager;
    @Nullable private PasteManager pasteManager;
    @Nullable private ScrollView scrollView;
    private LinearLayout pages;
    private int pageIndex;
    /** The view scrolls to the current page at its next layout. */
    private boolean scrollPending;
    /** The view scrolls itself, so the scroll doesn't change the page. */
    private boolean scrolling;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = requireArguments().getParcelable(ARG_CONFIGURATION);
        final Uri uri = requireArguments().getParcelable(ARG_URI);
        final Context context = requireContext().getApplicationContext();
        // Opens on an io thread and delivers on the main thread; a failure is only logged, which
        // leaves the document and the managers null.
        loading = Single.fromCallable(() -> InternalPdfDocument.open(context, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDocumentLoaded, error -> Log.e("PdfFragment", "Can't open " + uri, error));
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The scroll to a page has to wait for layout, because the page views' tops are only known
        // then.
        scrollView = new ScrollView(inflater.getContext()) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                // The count check skips layouts that run before the pages are added.
                if (scrollPending && pageIndex < pages.getChildCount()) {
                    scrollPending = false;
                    // Raised around this scroll so the scroll listener below doesn't work out the
                    // page again from it.
                    scrolling = true;
                    scrollTo(0, pages.getChildAt(pageIndex).getTop());
                    scrolling = false;
                }
            }
        };
        scrollView.setBackgroundColor(Color.GRAY);
        scrollView.setOnScrollChangeListener((view, x, y, oldX, oldY) -> {
            if (!scrolling) {
                onScrolled(y);
            }
        });
        pages = new LinearLayout(inflater.getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages);
        // Builds the pages now if the document loaded before the view existed; otherwise
        // onDocumentLoaded builds them.
        showPages();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so that showPages and setPageIndex skip the view while there is none.
        scrollView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a load that is still running from calling back into a destroyed
        // fragment.
        loading.dispose();
        if (document != null) {
            document.getAnnotationManager().removeOnAnnotationUpdatedListener(annotationListener);
        }
    }

    private void onDocumentLoaded(Document loaded) {
        document = loaded;
        // A page chosen before loading is clamped to the last page: 12 on a five-page document
        // becomes 4.
        pageIndex = Math.min(pageIndex, loaded.getPageCount() - 1);
        loaded.getAnnotationManager().addOnAnnotationUpdatedListener(annotationListener);
        // The undo, annotation-mode and paste managers all wrap the same document annotation
        // manager.
        undoManager = new UndoManager(loaded.getAnnotationManager());
        annotationManager = new manager.AnnotationManager(loaded.getAnnotationManager());
        pasteManager = new PasteManager(loaded.getAnnotationManager());
        showPages();
        for (DocumentListener listener : listeners) {
            listener.onDocumentLoaded(loaded);
        }
    }

    private void showPages() {
        // Needs both the document and the view; whichever comes second triggers the build.
        if (document == null || scrollView == null) {
            return;
        }
        // Page spacing is in dp: 8 at a density of 2.75 becomes 22 pixels.
        final int spacing = Math.round(configuration.getPageSpacing() * getResources().getDisplayMetrics().density);
        final int count = document.getPageCount();
        for (int i = 0; i < count; i++) {
            final Size size = document.getPageSize(i);
            final View page = new View(requireContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    final int width = MeasureSpec.getSize(widthMeasureSpec);
                    // Height follows the page's aspect ratio at the width given: a 612 by 792 page
                    // at width 1080 is 1398 pixels tall.
                    setMeasuredDimension(width, Math.round(width * size.height / size.width));
                }
            };
            page.setBackgroundColor(Color.WHITE);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the last page gets a bottom margin, so the gap between two pages is one
            // spacing, not two.
            params.setMargins(spacing, spacing, spacing, i == count - 1 ? spacing : 0);
            pages.addView(page, params);
        }
        // The next layout then scrolls to the current page.
        scrollPending = true;
    }

    /** The current page is the one across the middle of the view. */
    private void onScrolled(int scrollY) {
        // Picks the last page whose top is at or above the view's middle: with tops at 0, 1400 and
        // 2800 and a middle at 1500, page 1 is current.
        final int middle = scrollY + scrollView.getHeight() / 2;
        int page = 0;
        while (page + 1 < pages.getChildCount() && pages.getChildAt(page + 1).getTop() <= middle) {
            page++;
        }
        // Only an actual change is reported.
        if (page != pageIndex) {
            changePage(page);
        }
    }

    private void changePage(int pageIndex) {
        this.pageIndex = pageIndex;
        // Before loading, the index is stored but no listener is told.
        if (document != null) {
            for (DocumentListener listener : listeners) {
                listener.onPageChanged(document, pageIndex);
            }
        }
    }

    private void onPageUpdated(int pageIndex) {
        // Posted to the main thread whatever thread the annotation callback ran on, so listeners
        // always run there; the document field is read when the post runs.
        mainHandler.post(() -> {
            for (DocumentListener listener : listeners) {
                listener.onPageUpdated(document, pageIndex);
            }
        });
    }

    public void addDocumentListener(DocumentListener listener) {
        listeners.add(listener);
    }

    /** The document, once it is loaded. */
    @Nullable
    public Document getDocument() {
        return document;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    @Nullable
    public UndoManager getUndoManager() {
        return undoManager;
    }

    @Nullable
    public manager.AnnotationManager getAnnotationManager() {
        return annotationManager;
    }

    @Nullable
    public PasteManager getPasteManager() {
        return pasteManager;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** Makes the page current and scrolls to it; a page set before the document is loaded is shown once it is (its last page at most). */
    public void setPageIndex(int pageIndex) {
        // Before loading, only negative indices are rejected, since the page count isn't known
        // yet.
        if (pageIndex < 0 || document != null && pageIndex >= document.getPageCount()) {
            throw new IllegalArgumentException("No page " + pageIndex + " in the document.");
        }
        // Setting the current page again neither notifies nor scrolls.
        if (pageIndex == this.pageIndex) {
            return;
        }
        changePage(pageIndex);
        scrollPending = true;
        if (scrollView != null) {
            // Forces a layout, so the pending scroll happens even when nothing else changed.
            scrollView.requestLayout();
        }
    }
}
