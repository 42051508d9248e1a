package thumbnail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;
import app.resources.StyleRes;

import com.pspdfkit.internal.DualPageMode;
import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.internal.NullableValue;
import com.pspdfkit.internal.PageSpreads;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.ScrollableThumbnailBarStyle;
import com.pspdfkit.internal.views.utils.BaseViewGroup;
import com.pspdfkit.ui.DocumentViews;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.ui.thumbnail.ScrollableThumbnailBarLayoutManager;
import com.pspdfkit.utils.Size;

import drawables.DrawableProvider;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import listeners.DocumentListener;
import listeners.VisibilityChangedListener;

import document.Document;
import pdf.PageBinding;

import galvatec.Configuration;

/**
 * Thumbnail bar that shows the pages of a document in a horizontal recycler view. Clicking a
 * thumbnail selects its page and notifies the registered page change listener.
 */
@SuppressWarnings("WeakerAccess")
public class ThumbnailBar extends BaseViewGroup implements DocumentViews.ThumbnailBarView, ThumbnailAdapter.Callback,
        ThumbnailCallbacks {

    /**
     * Window in which page updates are batched into a single adapter refresh.
     */
    private static final int REFRESH_DELAY_MS = 100;

    /** Current selected page. */
    public int selectedPage = -1;
    /** Set while a page change caused by a thumbnail click is pending, so that its own callback is ignored. */
    public boolean ignoreScrollCallback = false;
    /** Page of the last handled thumbnail click. */
    public int lastPage = -1;
    /** Pages whose thumbnails are refreshed after a short delay. */
    public final Set<Integer> pendingRefreshPages = new HashSet<>();

    /**
     * Every posted refresh runnable is kept here so a flush can cancel the ones still queued.
     */
    public final List<Runnable> pendingRunnables = new ArrayList<>();
    public int pageSpacing;
    /** Color last set as background of this view. */
    public int backgroundColor = Color.TRANSPARENT;
    public Paint borderPaint;
    public Paint selectedBorderPaint;
    public int selectedBorderWidth;
    public int verticalPadding;
    public RecyclerView recyclerView;
    public ScrollableThumbnailBarLayoutManager layoutManager;
    public ThumbnailAdapter adapter;
    public InternalPdfDocument document;
    public boolean dualPageMode = false;
    public boolean firstPageSingle = false;

    @Nullable public ScrollableThumbnailBarStyle settings;

    public final BehaviorProcessor<List<DrawableProvider>> drawableProvidersSubject = BehaviorProcessor.create();
    public final BehaviorProcessor<NullableValue<ThumbnailAdapter>> adapterSubject = BehaviorProcessor.create();

    public PdfThumbnailBar.OnPageChangedListener onPageChangedListener;

    @Nullable
    public Configuration configuration;

    public int itemWidth;
    public int itemHeight;

    // The page that should be selected once the adapter is created.
    @Nullable
    public Integer pendingPage;
    // Layout state that is applied on the next page change. This will be cleared after a single usage.
    public Parcelable pendingLayoutState;

    public ThumbnailBar(Context context) {
        super(context, null, StyleRes.thumbnailBarStyle);
        initView(context);
    }

    @Override
    public void clearDocument() {
        document = null;
        removeAllViews();
    }

    @Override
    public void setOnPageChangedListener(PdfThumbnailBar.OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    public PdfThumbnailBar.OnPageChangedListener getOnPageChangedListener() {
        return onPageChangedListener;
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Let the insets pass on to other views.
        super.fitSystemWindows(insets);
        // Returning false leaves the insets unconsumed.
        return false;
    }

    /**
     * Apply ThumbnailBar-specific settings.
     */
    public final void applySettings() {
        setBackgroundColor(Color.TRANSPARENT);

        // The settings must be created before this runs. initView creates them before its first
        // call.
        borderPaint.setColor(settings.borderColor);
        selectedBorderPaint.setColor(settings.selectedBorderColor);
        itemWidth = settings.thumbnailWidth;
        itemHeight = settings.thumbnailHeight;

        if (settings.usePageAspectRatio && document != null) {
            float aspectRatio = Float.MAX_VALUE;
            for (int pageIndex = 0; pageIndex < document.getPageCount(); pageIndex++) {
                final Size size = document.getPageSize(pageIndex);
                // The narrowest page decides the width, so every page fits in the item. For
                // example, a height of 100 with pages of ratio 0.75 and 1.5 gives a width of 75.
                // With zero pages the ratio stays Float.MAX_VALUE and the int cast yields
                // Integer.MAX_VALUE.
                aspectRatio = Math.min(aspectRatio, size.width / size.height);
            }

            itemWidth = (int) (itemHeight * aspectRatio);
            // The derived width is written back so getThumbnailWidth reports what is actually
            // used.
            settings.thumbnailWidth = itemWidth;
        }

        setupAdapter(configuration);
        invalidate();
    }

    @Override
    public void setUsePageAspectRatio(boolean usePageAspectRatio) {
        settings.usePageAspectRatio = usePageAspectRatio;
        applySettings();
    }

    @Override
    public void setThumbnailBorderColor(int thumbnailBorderColor) {
        settings.borderColor = thumbnailBorderColor;

        if (adapter != null) {
            adapter.setThumbnailBorderColor(thumbnailBorderColor);
        }
        applySettings();
    }

    @Override
    public int getThumbnailBorderColor() {
        return settings.borderColor;
    }

    @Override
    public void setSelectedThumbnailBorderColor(int selectedThumbnailBorderColor) {
        settings.selectedBorderColor = selectedThumbnailBorderColor;

        if (adapter != null) {
            adapter.setSelectedThumbnailBorderColor(selectedThumbnailBorderColor);
        }
        applySettings();
    }

    @Override
    public int getSelectedThumbnailBorderColor() {
        return settings.selectedBorderColor;
    }

    @Override
    public void setThumbnailWidth(int thumbnailWidth) {
        settings.thumbnailWidth = thumbnailWidth;

        if (adapter != null) {
            adapter.setThumbnailWidth(thumbnailWidth);
        }
        applySettings();
    }

    @Override
    public int getThumbnailWidth() {
        return settings.thumbnailWidth;
    }

    @Override
    public void setThumbnailHeight(int thumbnailHeight) {
        settings.thumbnailHeight = thumbnailHeight;

        if (adapter != null) {
            adapter.setThumbnailHeight(thumbnailHeight);
        }
        applySettings();
    }

    public int getThumbnailHeight() {
        return settings.thumbnailHeight;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        super.setBackgroundColor(color);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getItemCount() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }

    /**
     * Returns the page selected in the adapter, or 0 while there is no adapter.
     */
    public int getSelectedPage() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getSelectedPage();
    }

    public final void initView(Context context) {
        setId(IdRes.thumbnailBarId);

        final float density = context.getResources().getDisplayMetrics().density;

        // Use border paint for non-selected thumbnails.
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setAntiAlias(true);
        // SRC_IN draws the border only where destination pixels already exist.
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // And selected border paint for selected thumbnail.
        selectedBorderPaint = new Paint();
        selectedBorderPaint.setStyle(Paint.Style.STROKE);
        // Four density units doubled. This also sets selectedBorderWidth below, for example 16 px
        // at density 2.
        selectedBorderPaint.setStrokeWidth(density * 4 * 2);
        selectedBorderPaint.setAntiAlias(true);
        selectedBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Four density units, used both between items and above and below them.
        pageSpacing = (int) (density * 4);
        verticalPadding = pageSpacing;

        // Add desired padding by setting padding for the view and preventing clipping of padding.
        setClipToPadding(false);

        recyclerView = new RecyclerView(getContext());
        layoutManager = new ScrollableThumbnailBarLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        selectedBorderWidth = (int) selectedBorderPaint.getStrokeWidth();

        settings = new ScrollableThumbnailBarStyle(getContext());

        applySettings();

        // combineLatest emits only after both subjects have a value. From then on, a new adapter
        // or a new provider list re-applies the latest providers to the latest adapter.
        Flowable.combineLatest(
                adapterSubject,
                drawableProvidersSubject,
                getCombiner())
                .subscribe(createPairConsumer());
    }

    @Override
    public void show() {
        // no-op
    }

    @Override
    public void hide() {
        // no-op
    }

    @Override
    public void addOnVisibilityChangedListener(VisibilityChangedListener onVisibilityChangedListener) {
        // no-op
    }

    @Override
    public void removeOnVisibilityChangedListener(VisibilityChangedListener onVisibilityChangedListener) {
        // no-op
    }

    @Override
    public boolean isDisplayed() {
        return false;
    }

    @Override
    public DocumentListener getDocumentListener() {
        return this;
    }

    @Override
    public DocumentViews.Type getPSPDFViewType() {
        return DocumentViews.Type.VIEW_THUMBNAIL_BAR;
    }

    @Override
    public void setDrawableProviders(List<DrawableProvider> drawableProviders) {
        drawableProvidersSubject.onNext(drawableProviders);
    }


    public final void notifyPageItemChanged(int pageIndex) {
        if (adapter != null) {
            adapter.notifyItemChanged(pageIndex);
        }
    }

    /**
     * Many onPageUpdated calls within REFRESH_DELAY_MS are served by whichever posted runnable
     * fires first. It refreshes every queued page once, because the set drops duplicates. It then
     * cancels the remaining posted runnables so they do not repeat the work.
     */
    private void flushPendingRefreshes() {
        for (Integer page : pendingRefreshPages) {
            notifyPageItemChanged(page);
        }
        pendingRefreshPages.clear();
        for (Runnable r : pendingRunnables) {
            removeCallbacks(r);
        }
        pendingRunnables.clear();
    }

    public final void clearAdapter() {
        removeAllViewsInLayout();
        recyclerView.setAdapter(null);
        adapter = null;
        // RxJava 2 streams reject null items, so "no adapter" is sent as a wrapper around null.
        // updateAdapterDrawables skips it.
        adapterSubject.onNext(new NullableValue<>(null));
    }

    /**
     * To be called to restore any pending layout state, prefers the restored state and would
     * override the given parameters. Will return true when a state was applied.
     */
    public final boolean restorePendingState() {
        if (pendingLayoutState != null) {
            //noinspection ConstantConditions
            recyclerView.getLayoutManager().onRestoreInstanceState(pendingLayoutState);
            // The saved layout state is applied only once. Later page changes go through the
            // normal selection path.
            pendingLayoutState = null;

            if (pendingPage != null) {
                selectedPage = pendingPage;

                // If the page was not in the restored range, scroll to it.
                if (layoutManager.findLastCompletelyVisibleItemPosition() < selectedPage
                        || layoutManager.findFirstCompletelyVisibleItemPosition() > selectedPage) {
                    // Width of one item slot including spacing and the selected border on both
                    // sides. For example, with density 2 and itemWidth 75 this is 75 + 16 + 32 =
                    // 123.
                    int itemTotalWidth = itemWidth + (2 * pageSpacing) + (2 * selectedBorderWidth);
                    layoutManager.centerPage(pendingPage, itemTotalWidth, recyclerView, dualPageMode);
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public void onPageChanged(Document document, int pageIndex) {
        // A pending restored state takes precedence over the reported page, and that page change
        // is not applied.
        if (restorePendingState()) {
            return;
        }

        if (ignoreScrollCallback) {
            // The page change came from a click on a thumbnail, so our own scroll calls are not processed.
            // Once the clicked page is reported, the flag is reset.
            if (lastPage == pageIndex) {
                ignoreScrollCallback = false;
                lastPage = -1;
            }
            return;
        }

        // Adjust the position in the thumbnail bar when dual page mode is active
        if (dualPageMode) {
            if (pageIndex == 0) {
                selectedPage = 0;
            } else if (pageIndex == 1 && !firstPageSingle) {
                selectedPage = 0;
            } else if (pageIndex % 2 == (firstPageSingle ? 0 : 1)) {
                selectedPage = pageIndex - 1;
            } else {
                selectedPage = pageIndex;
            }
        } else {
            selectedPage = pageIndex;
        }

        // Scroll to the position of the changed page.
        final int itemTotalWidth = itemWidth + (2 * pageSpacing) + (2 * selectedBorderWidth);
        layoutManager.centerPage(selectedPage, itemTotalWidth, recyclerView, dualPageMode);

        // If the adapter was present.
        if (adapter != null) {
            // And the selected page changed.
            adapter.setSelectedPage(selectedPage);
            // A page kept from a restore follows the selection, so a rebuilt adapter selects it.
            if (pendingPage != null) {
                pendingPage = selectedPage;
            }
        } else {
            // Else store the pending selected page.
            pendingPage = selectedPage;
        }
    }

    @Override
    public void onPageUpdated(Document document, int pageIndex) {
        pendingRefreshPages.add(pageIndex);

        // A new runnable per update, so each one can be cancelled individually.
        Runnable runnable = this::flushPendingRefreshes;
        pendingRunnables.add(runnable);
        postDelayed(runnable, REFRESH_DELAY_MS);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // The height always fits the item, the vertical padding and the selected border on both
        // sides. The width is taken from the parent spec unchanged.
        final int height = itemHeight + (2 * verticalPadding) + (2 * selectedBorderWidth);
        final int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (document == null) {
            return;
        }

        final int viewportWidth = right - left;
        final int viewportHeight = bottom - top;

        final int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            // The child is centred horizontally. If it is wider than the viewport, childLeft is
            // negative and it overflows on both sides.
            int childLeft = (viewportWidth - child.getMeasuredWidth()) / 2;
            int childTop = verticalPadding;
            int childRight = viewportWidth - childLeft;
            int childBottom = viewportHeight - verticalPadding;
            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    public boolean isBackgroundTransparent() {
        return ((ColorDrawable) getBackground()).getColor() == Color.TRANSPARENT;
    }

    @Override
    public void onThumbnailClicked(View view, int pageIndex) {
        if (document == null || getChildCount() == 0 || recyclerView.isAnimating()) {
            // Ignoring clicks during animation and in a weird state.
            return;
        }

        // Calculate principal page for dual page mode to make this view able to scroll to correct page.
        if (dualPageMode && !PageSpreads.opensSpread(pageIndex, firstPageSingle, false) && pageIndex > 0) {
            pageIndex--;
        }

        // Check if the pageIndex is different from the actually selected one to honor multiple clicks on same thumbnail.
        if (pageIndex != selectedPage && lastPage != pageIndex) {
            // Remember last click.
            lastPage = pageIndex;

            // And pass on the changes.
            if (onPageChangedListener != null) {
                // onPageChanged runs with the flag cleared so the bar selects and scrolls to the
                // clicked page itself. The flag is then set so that the echo of this change,
                // coming back through the listener, is ignored until it reports lastPage.
                ignoreScrollCallback = false;
                onPageChanged(document, pageIndex);
                ignoreScrollCallback = true;
                onPageChangedListener.onPageChanged(this, pageIndex);
            }
        }
    }

    /**
     * Saved state for the thumbnail bar that remembers the actual page and layout state, to restore it later on.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public int selectedPage;
        public Parcelable layoutState;

        public SavedState(Parcel in) {
            super(in);
            selectedPage = in.readInt();
            layoutState = in.readParcelable(ThumbnailBar.class.getClassLoader());
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedPage);
            out.writeParcelable(layoutState, flags);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);

        if (adapter != null) {
            savedState.selectedPage = adapter.getSelectedPage();
        }

        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            savedState.layoutState = recyclerView.getLayoutManager().onSaveInstanceState();
        }
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // These are consumed by restorePendingState on the next page change, or passed to the
        // adapter when it is next built.
        pendingPage = savedState.selectedPage;
        pendingLayoutState = savedState.layoutState;
    }

    @Override
    public void setDocument(Document document, Configuration configuration) {
        Preconditions.requireArgumentNotNull(document, "document");
        Preconditions.requireArgumentNotNull(configuration, "configuration");

        // While the bar is GONE the document is not stored at all, so a later setDocument call is
        // needed.
        if (getVisibility() == View.GONE) {
            return;
        }

        // This compares identity, so passing the same instance again keeps the current selection.
        final boolean documentChanged = this.document != document;
        this.document = (InternalPdfDocument) document;

        // Check if the first page should be displayed alone
        firstPageSingle = configuration.isPageTransitionEnabled();

        // Check if we have to use dual page mode
        this.dualPageMode = DualPageMode.isEnabled(getContext(), document, configuration);

        this.configuration = configuration;

        if (documentChanged) {
            selectedPage = 0;
        }

        removeAllViews();

        if (getWidth() <= 0 || getHeight() <= 0) {
            // The view has not yet been measured. We can't set up the adapter in this state, so we'll
            // wait for the initial measurement.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so it runs only for the first layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    applySettings();
                    setupAdapter(configuration);
                }
            });
        } else {
            // The view size is known, so we can apply the settings and build the adapter.
            applySettings();
            setupAdapter(configuration);
        }
    }


    // Setup the RecyclerView adapter.
    public final void setupAdapter(Configuration configuration) {
        if (document == null) {
            return;
        }
        // The recycler view must leave this layout before it is added again below. A view that
        // still has a parent cannot be added to another one.
        clearAdapter();
        adapter = new ThumbnailAdapter(getContext(), document, pageSpacing, borderPaint,
                selectedBorderPaint, configuration, this, settings, pendingPage);
        recyclerView.setAdapter(adapter);
        // For right edge binding the list is laid out right to left, so the first page appears at
        // the right.
        layoutManager.setReverseLayout(document.getPageBinding() == PageBinding.RIGHT_EDGE);  // Reverse the layout if the document is right binding.

        adapterSubject.onNext(new NullableValue<>(adapter));

        // The view is added in layout without requesting a layout. The call to requestLayout is
        // done manually after the view is added.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The position is 0 because clearAdapter just removed all children, so the recycler view
        // is the only child.
        addViewInLayout(recyclerView, 0, layoutParams, false);

        // Request a layout after adding the child.
        requestLayout();
    }

    private BiFunction<NullableValue<ThumbnailAdapter>, List<DrawableProvider>, Pair<NullableValue<ThumbnailAdapter>, List<DrawableProvider>>> getCombiner() {
        return Pair::new;
    }

    public final Consumer<Pair<NullableValue<ThumbnailAdapter>, List<DrawableProvider>>> createPairConsumer() {
        return ThumbnailBar::updateAdapterDrawables;
    }

    public static void updateAdapterDrawables(Pair<NullableValue<ThumbnailAdapter>, List<DrawableProvider>> pair) throws Exception {
        final ThumbnailAdapter adapter = pair.first.value;
        if (adapter != null) {
            adapter.setDrawableProviders(pair.second);
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Just setup the view if the size has actually changed.
        if (document == null || configuration == null || w <= 0 || h <= 0 || (oldw == w && oldh == h)) {
            return;
        }

        setupAdapter(configuration);
    }

    @Override
    public void setRedactionAnnotationPreviewEnabled(final boolean isRedactionAnnotationPreviewEnabled) {
        if (adapter != null) {
            adapter.setRedactionAnnotationPreviewEnabled(isRedactionAnnotationPreviewEnabled);
        }
    }
}
