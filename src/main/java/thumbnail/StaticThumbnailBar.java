/*
 * Draws a document's pages as a horizontal row of rendered thumbnails, and moves one selection
 * image, or two in dual-page mode, over the row to mark the current page or spread. setDocument
 * stores the document, the render style and a StaticThumbnailBarLayout. After the next global
 * layout, applyStyle clears the children, lays out the items for the current width, adds one
 * ImageView per item and then the selection images. Each ImageView is filled asynchronously
 * through PageRenderer and shown on the main thread. Touches map an x position to a page,
 * onPageChanged moves the selection, and onPageUpdated batches re-renders.
 */
package thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.FocusFinder;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.pspdfkit.internal.ColorUtils;
import com.pspdfkit.internal.DualPageMode;
import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.internal.PagePlaceholderDrawable;
import com.pspdfkit.internal.PageRenderRequest;
import com.pspdfkit.internal.PageRenderStyle;
import com.pspdfkit.internal.PageRenderStyles;
import com.pspdfkit.internal.PageRenderer;
import com.pspdfkit.internal.PageSpreads;
import com.pspdfkit.internal.Preconditions;
import com.pspdfkit.internal.RxUtils;
import com.pspdfkit.internal.StaticThumbnailBarItem;
import com.pspdfkit.internal.StaticThumbnailBarLayout;
import com.pspdfkit.internal.StaticThumbnailBarStyle;
import com.pspdfkit.internal.nf_2;
import com.pspdfkit.internal.views.utils.BaseViewGroup;
import com.pspdfkit.ui.DocumentViews;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import document.Document;
import pdf.PageBinding;

import resources.R;

import annotations2.AnnotationType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import galvatec.Configuration;

import drawables.DrawableProvider;
import drawables.PageDrawable;
import listeners.DocumentListener;
import listeners.VisibilityChangedListener;


/**
 * The whole class relies on child order: indexes 0 to pageViewCount - 1 are thumbnails in
 * pageLayout.getItems() order, and the selection images come after them. View tags hold per-child
 * state: the page index, the layout item and the bitmap in use.
 */
public class StaticThumbnailBar extends BaseViewGroup implements DocumentViews.ThumbnailBarView, ThumbnailCallbacks {
    /**
     * Annotation types left out of every render request. setDocument fills this from
     * configuration.getPageBookmarks().
     */
    public ArrayList<AnnotationType> pageItems;

    /**
     * FLOATING uses a tinted background drawable with elevation and shrinks its width to fit the
     * row. PINNED uses a flat colour, takes the full available width and adds bottom padding to
     * its height.
     */
    public enum LayoutStyle {
        FLOATING,
        PINNED
    }

    /**
     * Render of the left selection image. cancelRenders and onDetachedFromWindow dispose it and
     * set it to null.
     */
    public Disposable leftRenderSubscription;

    public Disposable rightRenderSubscription;
    /**
     * The delayed subscription that starts both selection renders. updateSelection and
     * onPageChanged each dispose the previous one.
     */
    public Disposable renderSubscription;
    public ImageView leftSelectedImage;
    public ImageView rightSelectedImage;
    public PagePlaceholderDrawable leftPlaceholder;
    public PagePlaceholderDrawable rightPlaceholder;
    /**
     * Number of thumbnail children, counted in addAllThumbnails. While it is 0, onLayout places
     * nothing.
     */
    public int pageViewCount;
    public LayoutStyle layoutStyle;
    /**
     * Stroke paint for page frames; every placeholder is given this same instance.
     */
    public Paint borderPaint;
    public InternalPdfDocument document;
    public int leftPageIndex;
    public int rightPageIndex;
    public PdfThumbnailBar.OnPageChangedListener onPageChangedListener;
    /**
     * GestureListener.selectPageAt sets this after a touch selects a page, and onPageChanged
     * clears it when the pending page arrives.
     */
    public boolean suppressPageChange;
    /**
     * The page chosen by the last touch, or -1. It also stops a drag from sending the same page
     * again.
     */
    public int pendingPageIndex;
    public boolean dualPageMode;
    public boolean singlePageFirst;
    /**
     * Pages waiting for a refresh, collected by onPageUpdated and drained by flushPendingUpdates.
     */
    public final Set<Integer> updatedPages;
    /**
     * Every flush runnable that is still posted, so the first one to run can remove the others.
     */
    public final List<Runnable> pendingRunnables;
    public StaticThumbnailBarLayout pageLayout;
    public StaticThumbnailBarStyle thumbnailStyle;
    /**
     * Applied on the background scheduler to each rendered bitmap before it is wrapped for
     * display.
     */
    public Function<Bitmap, Bitmap> bitmapTransform;
    /**
     * Copied from thumbnailStyle in applyStyle. itemHeight is also the height of every rendered
     * bitmap and of the thumbnail row.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * A margin read from resources. Selection sizes add it on both sides and offsets subtract it,
     * so a selection image overhangs its thumbnail by this much on each edge.
     */
    public int pageSpacing;
    /**
     * The gap between the bar's edges and the row, used above the row, below it and on both sides.
     */
    public int edgePadding;
    /**
     * True when the document binds at its right edge. Page indexes then descend from left to
     * right, and offsets and touch positions are mirrored.
     */
    public boolean rightEdgeBinding;
    /**
     * Copied in setDrawableProviders, and asked for extra drawables on every render.
     */
    public final List<DrawableProvider> drawableProviders;
    public GestureDetector gestureDetector;
    /**
     * The render style built from the configuration in setDocument. While it is null, nothing is
     * rendered or selected.
     */
    public PageRenderStyle pageStyle;
    public boolean redactionPreviewEnabled;

    /**
     * Click handler of each thumbnail. It only reports the page to the listener and leaves the
     * bar's own selection unchanged.
     */
    private void notifyPageSelected(StaticThumbnailBarItem pageItem, View v) {
        if (this.onPageChangedListener != null) {
            this.onPageChangedListener.onPageChanged(this, pageItem.getPageIndex());
        }

    }

    /**
     * Every onPageUpdated posts its own runnable. The first to run refreshes all collected pages
     * and removes the rest, so updates within its 100 ms delay are folded into one refresh per
     * page.
     */
    private void flushPendingUpdates() {
        Iterator<Integer> pageIterator = this.updatedPages.iterator();

        while (pageIterator.hasNext()) {
            this.refreshPageImage(pageIterator.next());
        }

        // Cleared after the refresh, so pages updated later start a new batch.
        this.updatedPages.clear();
        Iterator<Runnable> runnableIterator = this.pendingRunnables.iterator();

        while (runnableIterator.hasNext()) {
            // Cancels the other runnables posted for this batch, which would otherwise run against
            // an empty set.
            this.removeCallbacks(runnableIterator.next());
        }

        this.pendingRunnables.clear();
    }

    /**
     * Re-renders every child currently tagged with pageIndex, without fade or animation. This
     * covers the page's thumbnail and any selection image showing it.
     */
    public final void refreshPageImage(int pageIndex) {

        for (int childCount = this.getChildCount(),
             i = 0; i < childCount; ++i) {
            // Every child is an ImageView. Selection images also get a page index tag in
            // renderThumbnail, so they are refreshed too.
            ImageView child = (ImageView) this.getChildAt(i);
            Object childPageIndex = child.getTag(R.id.thumbnailbar_child_page_index_tag);
            if (childPageIndex != null && (Integer) childPageIndex == pageIndex) {
                this.renderThumbnail(child, pageIndex, false, false);
            }
        }

    }

    /**
     * Runs on the main thread as the render's success consumer. For selection images it also
     * re-places the image from the current leftPageIndex and starts the fade.
     */
    private void showThumbnail(WeakReference<ImageView> imageViewWeakRef, boolean animate, Drawable drawable) throws Exception {
        ImageView imageView = imageViewWeakRef.get();
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            if (animate) {
                // Both images start from the left page's offset. onLayout places the right image
                // one slot further right, so the same base works for both.
                float offset = this.dualPageMode ? this.getPageOffsetAdjusted(this.leftPageIndex) : this.getPageOffset(this.leftPageIndex);
                float additionalOffset;
                Size fitSize;
                if (imageView == this.leftSelectedImage) {
                    fitSize = this.fitPageSize(this.leftPageIndex, this.getSelectedThumbnailWidth(), this.getSelectedThumbnailHeight());
                    // In dual-page mode each selection image is moved toward the other by half its
                    // unused width, so the pair meets in the middle. Example: an 80 px slot with a
                    // 60 px fitted page moves 10 px. The left image moves only when a right page
                    // exists.
                    additionalOffset = this.rightPageIndex != -1 && fitSize != null && this.dualPageMode ? (this.getSelectedThumbnailWidth() - fitSize.width) / 2.0F : 0.0F;
                    imageView.setTranslationX(offset + additionalOffset);
                } else {
                    // The right image uses its own slot size and moves left by half its unused
                    // width, toward the left image.
                    fitSize = this.fitPageSize(this.rightPageIndex, this.getSiblingSelectedThumbnailWidth(), this.getSiblingSelectedThumbnailHeight());
                    additionalOffset = fitSize != null && this.dualPageMode ? (this.getSiblingSelectedThumbnailWidth() - fitSize.width) / 2.0F : 0.0F;
                    imageView.setTranslationX(offset - additionalOffset);
                }

                // Fades from the 0.4 alpha set in updateSelection to fully opaque.
                ViewCompat.animate(imageView).alpha(1.0F).setDuration(100L).setInterpolator(new AccelerateDecelerateInterpolator());
            }
        }

    }

    /**
     * Error consumer of the render pipeline. The failure is logged and that render's stream ends,
     * so the error does not reach RxJava's global error handler.
     */
    public static void logThumbnailError(Throwable t) throws Exception {
        PdfLog.e("PSPDFKit.StaticThumbnailBar", t, "Failed to render thumbnail image!");
    }

    /**
     * Uses the thumbnailBarStyle theme attribute as the default style. init runs last because
     * applyStyle reads the collections and defaults set above; without a document it only applies
     * the background and colours.
     */
    public StaticThumbnailBar(Context context) {
        super(context, null, R.attr.thumbnailBarStyle);
        this.redactionPreviewEnabled = false;
        disposables =new CompositeDisposable();
        this.pageViewCount = 0;
        // -1 means no page.
        this.leftPageIndex = -1;
        this.rightPageIndex = -1;
        this.suppressPageChange = false;
        this.pendingPageIndex = -1;
        this.dualPageMode = false;
        this.singlePageFirst = false;
        this.updatedPages = new HashSet<>();
        this.pendingRunnables = new ArrayList<>();
        this.drawableProviders = new ArrayList<>();
        this.rightEdgeBinding = false;
        this.layoutStyle = LayoutStyle.FLOATING;
        this.init(context);
    }
    /**
     * Holds the per-thumbnail renders started by addThumbnailView. They are cleared when
     * thumbnails are rebuilt and when the view is detached.
     */
    public final CompositeDisposable disposables;

    // With right-edge binding the sibling page is rendered into the left selection image.
    private Observable<Object> renderThumbnails() throws Exception {
        // The right image is rendered only for a valid sibling page index.
        boolean renderRightImage = this.rightSelectedImage != null && this.rightPageIndex != -1 && this.rightPageIndex < this.document.getPageCount();
        // Example with right-edge binding and the spread 2 and 3: the left image renders page 3
        // and the right image renders page 2.
        int leftPageIndex = renderRightImage && this.rightEdgeBinding ? this.rightPageIndex : this.leftPageIndex;
        // Whichever index the left image did not take goes to the right image.
        int rightPageIndex = leftPageIndex == this.leftPageIndex ? this.rightPageIndex : this.leftPageIndex;
        this.leftRenderSubscription = this.renderThumbnail(this.leftSelectedImage, leftPageIndex, false, true);
        if (renderRightImage) {
            this.rightRenderSubscription = this.renderThumbnail(this.rightSelectedImage, rightPageIndex, false, true);
        }

        // The renders start as side effects. The emitted object only completes the deferred
        // source.
        return Observable.just(new Object());
    }

    /**
     * Size of the left selection image: the left page's item size plus pageSpacing on both sides.
     */
    private int getSelectedThumbnailHeight() {
        return this.getItemHeightAt(this.leftPageIndex);
    }

    private int getSelectedThumbnailWidth() {
        return this.getItemWidthAt(this.leftPageIndex);
    }

    private int getSiblingSelectedThumbnailHeight() {
        // Falls back to the left page's size when there is no sibling.
        return this.rightPageIndex != -1 ? this.getItemHeightAt(this.rightPageIndex) : this.getItemHeightAt(this.leftPageIndex);
    }

    private int getSiblingSelectedThumbnailWidth() {
        return this.rightPageIndex != -1 ? this.getItemWidthAt(this.rightPageIndex) : this.getItemWidthAt(this.leftPageIndex);
    }

    /**
     * Drawables come back in provider order, and each provider is called with the current document
     * for this page.
     */
    public final List<PageDrawable> collectDrawableProviders(Context context, int pageIndex) {
        List<PageDrawable> drawables = new ArrayList<>();
        if (this.document != null) {
            Iterator<DrawableProvider> iterator = this.drawableProviders.iterator();

            while (iterator.hasNext()) {
                DrawableProvider drawableProvider = iterator.next();
                List<PageDrawable> drawablesForPage = drawableProvider.getDrawablesForPage(context, this.document, pageIndex);
                // Null or empty results are skipped. Without a document the list is empty.
                if (drawablesForPage != null && !drawablesForPage.isEmpty()) {
                    drawables.addAll(drawablesForPage);
                }
            }
        }

        return drawables;
    }

    /**
     * showThumbnail uses this to find how much of a selection slot the page actually fills.
     */
    public final Size fitPageSize(int pageIndex, int width, int height) {
        if (this.document != null && pageIndex >= 0 && pageIndex < this.document.getPageCount()) {
            Size pageSize = this.document.getPageSize(pageIndex);
            // Scales to fit inside the box while keeping the aspect ratio. Example: a 600 x 800
            // page in 100 x 100 gives scale 0.125 and 75 x 100. Returns null without a document or
            // when the index is out of range.
            float scale = Math.min(width / pageSize.width, height / pageSize.height);
            return new Size(pageSize.width * scale, pageSize.height * scale);
        } else {
            return null;
        }
    }

    /**
     * Includes pageSpacing on both sides, and is 0 until a page layout exists.
     */
    public final int getItemHeightAt(int index) {
        // Example: a 60 x 80 thumbnail with pageSpacing 8 gives 96 tall and 76 wide.
        return this.pageLayout == null ? 0 : (int) (this.pageLayout.getThumbnailSize(index).height + this.pageSpacing * 2);
    }

    public final int getItemWidthAt(int index) {
        return this.pageLayout == null ? 0 : (int) (this.pageLayout.getThumbnailSize(index).width + this.pageSpacing * 2);
    }

    /**
     * Gives the x at which the selection image for pageIndex starts: the left of that page's
     * thumbnail minus pageSpacing. A page without its own thumbnail is placed between its
     * neighbours. Returns 0 while there is no layout, no item or no child.
     */
    public int getPageOffset(int pageIndex) {
        if (this.pageLayout != null && !this.pageLayout.getItems().isEmpty() && this.getChildCount() != 0) {
            List<StaticThumbnailBarItem> pageItems = new ArrayList<>(this.pageLayout.getItems());
            List<Integer> pageIndexes = this.pageLayout.getPages();
            if (this.rightEdgeBinding) {
                Collections.reverse(pageIndexes);
            }

            // Collections.binarySearch needs ascending order, so the page index list is reversed
            // when the row runs right to left. For a miss it returns -(insertion point) - 1.
            int binarySearchIndex = Collections.binarySearch(pageIndexes, pageIndex);
            int index;
            if (binarySearchIndex >= 0) {
                // A hit in the reversed list is mapped back to child order. Example: children
                // showing pages 4, 2, 0 are reversed to [0, 2, 4], and page 4 is found at 2, which
                // maps to child 0.
                index = !this.rightEdgeBinding ? binarySearchIndex : pageIndexes.size() - 1 - binarySearchIndex;
                // getChildAt(index) relies on children 0 to pageViewCount - 1 being the
                // thumbnails, in the order of pageLayout.getItems(). The selection images are added after
                // them.
                return this.getChildAt(index).getLeft() - this.pageSpacing;
            } else {
                // For a miss this is the insertion point minus one, the last item whose page index
                // is below pageIndex. Example: indexes [0, 2, 4] and page 3 give -3, so index 1
                // (page 2).
                index = -binarySearchIndex - 2;
                if (this.rightEdgeBinding) {
                    // This maps the position in the reversed list back to child order. Example:
                    // child pages [4, 2, 0] are reversed to [0, 2, 4], so page 3 gives 1, then 3 -
                    // 1 - 1 - 1 = 0, the child showing page 4.
                    index = pageIndexes.size() - 1 - index - 1;
                }

                // A page before the first item has no left neighbour and maps to offset 0.
                if (index < 0) {
                    return 0;
                } else {
                    int nextIndex = index + 1;
                    if (nextIndex < pageItems.size()) {
                        // Interpolate between the two neighbouring thumbnails.
                        int leftPosition = this.getChildAt(index).getLeft();
                        int rightPosition = this.getChildAt(nextIndex).getLeft();
                        int pageWidth = rightPosition - leftPosition;
                        // This is the pixels per page between the two neighbouring children.
                        // Example: lefts 100 and 160 for pages 2 and 4 give 30 px per page, so
                        // page 3 sits at 130 minus pageSpacing. With right-edge binding both
                        // differences are negative and the product stays positive.
                        float progress = (float) pageWidth / (float) (pageItems.get(nextIndex).getPageIndex() - pageItems.get(index).getPageIndex());
                        float xPositionInPage = progress * (pageIndex - pageItems.get(index).getPageIndex());
                        return leftPosition + (int) xPositionInPage - this.pageSpacing;
                    } else {
                        // The page lies beyond the last item, so it takes that item's position
                        // with no interpolation.
                        return this.getChildAt(index).getLeft() - this.pageSpacing;
                    }
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Sets up gestures, the frame paint, spacing and style. The constructor calls it once, and it
     * needs no document.
     */
    public final void init(Context context) {
        this.setId(R.id.thumbnail_bar_view);
        this.gestureDetector = new GestureDetector(context, new StaticThumbnailBar.GestureListener());
        // With long press off, holding still before dragging still produces scroll events.
        this.gestureDetector.setIsLongpressEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // A stroke of density pixels is 1 dp wide.
        this.borderPaint.setStrokeWidth(density);
        this.pageSpacing = this.getResources().getDimensionPixelSize(R.dimen.thumbnailbar_thumbnail_margin);
        this.edgePadding = this.getResources().getDimensionPixelSize(R.dimen.thumbnailbar_thumbnail_padding);
        // Lets children draw into the padding area. Selection images start pageSpacing above the
        // thumbnails and may reach into it.
        this.setClipToPadding(false);
        // The frame drawer shares borderPaint, so the colour set in applyStyle also reaches
        // rendered frames.
        this.bitmapTransform = new StaticThumbnailBar.PageFrameDrawer(this.borderPaint);
        this.thumbnailStyle = new StaticThumbnailBarStyle(this.getContext());
        // Before a document is set, this only applies the background and border colour, because
        // rebuilding and selection return early.
        this.applyStyle();
    }

    /**
     * Every style setter lands here. It cancels renders, rebuilds all thumbnail views and
     * reapplies the selection.
     */
    public final void applyStyle() {
        // Selection renders are stopped before the children they target are removed.
        this.cancelRenders();
        if (this.layoutStyle == LayoutStyle.FLOATING) {
            Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.thumbnailbar_background);
            if (drawable != null) {
                int bgColor = this.thumbnailStyle.backgroundColor;
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable, bgColor);
            }

            // A null drawable from the resource clears the background.
            super.setBackground(drawable);
            ViewCompat.setElevation(this, this.getResources().getDimension(R.dimen.thumbnailbar_elevation));
        } else {
            // super is needed here because this class's setBackgroundColor stores the colour and
            // calls applyStyle, so calling it would recurse without end.
            super.setBackgroundColor(this.thumbnailStyle.backgroundColor);
        }

        this.borderPaint.setColor(this.thumbnailStyle.borderColor);
        this.itemWidth = this.thumbnailStyle.thumbnailWidth;
        this.itemHeight = this.thumbnailStyle.thumbnailHeight;
        // The rebuild comes before updateSelection, which needs the new children and selection
        // images to place and render the selection.
        this.rebuildThumbnails();
        this.updateSelection();
    }

    /**
     * Stops the per-thumbnail renders, empties each ImageView and passes its tagged bitmap to
     * nf_2.getBitmaps().release before the children are removed.
     */
    public final void clearThumbnails() {
        this.disposables.clear();

        for (int i = 0; i < this.getChildCount(); ++i) {
            View view = this.getChildAt(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
                Bitmap bitmap = (Bitmap) view.getTag(R.id.thumbnailbar_child_bitmap_tag);
                if (bitmap != null) {
                    nf_2.getBitmaps().release(bitmap);
                }

                // The tag is reset to -1 so no later refresh matches these views.
                view.setTag(R.id.thumbnailbar_child_page_index_tag, -1);
            }
        }

        // removeAllViewsInLayout requests no layout; rebuildThumbnails requests one after adding
        // children.
        this.removeAllViewsInLayout();
    }

    /**
     * Renders one page into imageView and returns that render's Disposable, which callers keep so
     * they can cancel it. When nothing is rendered, it returns one that is already disposed.
     * fadeIn lets FadeInTransform work from the old drawable, and animate marks selection images,
     * which showThumbnail re-places and fades.
     */
    public final Disposable renderThumbnail(ImageView imageView, int pageIndex, boolean fadeIn, boolean animate) {
        // Without a document or pageStyle nothing is rendered.
        if (this.document != null && this.pageStyle != null) {
            Size pageSize = this.document.getPageSize(pageIndex);
            // Example with itemHeight 100: a landscape 792 x 612 page gives a 129 x 100 bitmap.
            double aspectRatio = (double) pageSize.width / (double) pageSize.height;
            int bitmapHeight = this.itemHeight;
            // Width comes from the height and the page aspect ratio, with a minimum of 1. Example:
            // a 612 x 792 page at itemHeight 100 gives 77 x 100.
            int bitmapWidth = Math.max((int) (bitmapHeight * aspectRatio), 1);
            // Taken before rendering and passed, with the old drawable, to
            // PdfThumbnailBar.FadeInTransform.
            long startUptimeMs = SystemClock.uptimeMillis();
            Drawable oldDrawable = imageView.getDrawable();
            // The bitmap held in the view's tag is passed to nf_2.getBitmaps().release before a new one is taken.
            // The new bitmap is then stored in the same tag.
            nf_2.getBitmaps().release((Bitmap) imageView.getTag(R.id.thumbnailbar_child_bitmap_tag));
            Bitmap bitmap = nf_2.getBitmaps().obtain(bitmapWidth, bitmapHeight);
            imageView.setTag(R.id.thumbnailbar_child_bitmap_tag, bitmap);
            // The page index tag lets refreshPageImage find this view again.
            imageView.setTag(R.id.thumbnailbar_child_page_index_tag, pageIndex);
            // The bitmap's own size is the render size. pageItems lists the annotation types left
            // out of the render, and the drawables from all providers are added to the request.
            PageRenderRequest renderRequest = new PageRenderRequest.Builder(this.document, pageIndex).priority(3).pageStyle(this.pageStyle).bitmap(bitmap).width(bitmap.getWidth()).height(bitmap.getHeight()).flags(0).excludedAnnotationTypes(pageItems).drawables(this.collectDrawableProviders(this.getContext(), pageIndex)).redactionPreviewEnabled(this.redactionPreviewEnabled).build();
            // The pipeline holds the view weakly, and showThumbnail does nothing once the view is
            // gone.
            WeakReference<ImageView> imageViewWeakRef = new WeakReference<>(imageView);
            // The result is framed and wrapped on the background scheduler, then shown on the main
            // thread; errors go to logThumbnailError.
            return PageRenderer.renderPage(renderRequest).observeOn(nf_2.getThreads().getBackgroundScheduler()).map(this.bitmapTransform).map(new PdfThumbnailBar.FadeInTransform(imageView.getResources(), fadeIn, startUptimeMs, oldDrawable)).observeOn(AndroidSchedulers.mainThread()).subscribe((drawable) -> {
                this.showThumbnail(imageViewWeakRef, animate, drawable);
            }, StaticThumbnailBar::logThumbnailError);
        } else {
            return Disposables.disposed();
        }
    }

    /**
     * Directions other than FOCUS_FORWARD and FOCUS_BACKWARD always count as movable.
     */
    public final boolean isFocusMovable(View focusedView, int focusDirection) {
        boolean focusMovable;
        // Backward stops at page 0 and forward stops at the last page, handing the search to the
        // parent. The focused view must carry the page index tag.
        if (focusDirection == View.FOCUS_BACKWARD) {
            // getTag returns the boxed Integer stored by setTag, so equals(0) compares values.
            focusMovable = !focusedView.getTag(R.id.thumbnailbar_child_page_index_tag).equals(0);
        } else {
            focusMovable = focusDirection != View.FOCUS_FORWARD || !focusedView.getTag(R.id.thumbnailbar_child_page_index_tag).equals(this.document.getPageCount() - 1);
        }

        return focusMovable;
    }

    /**
     * Shows placeholders in the selection images, positions them over the current page or spread,
     * and schedules the delayed render of the real thumbnails. It returns without any change until
     * a document, a selection image, children, a selected page and a page style all exist.
     */
    public final void updateSelection() {
        if (this.document != null && this.leftSelectedImage != null && this.getChildCount() != 0 && this.leftPageIndex != -1 && this.pageStyle != null) {
            // Fades and renders of the previous selection are stopped before the new placeholders
            // go in.
            ViewCompat.animate(this.leftSelectedImage).cancel();
            if (this.rightSelectedImage != null) {
                ViewCompat.animate(this.rightSelectedImage).cancel();
            }

            // The previous delayed render is dropped if it has not started yet.
            RxUtils.safelyDispose(this.renderSubscription);
            this.cancelRenders();
            Size pageSize = this.document.getPageSize(this.leftPageIndex);
            Size siblingPageSize = null;
            // The sibling size is read only for an index inside the document.
            if (this.rightPageIndex != -1 && this.rightPageIndex < this.document.getPageCount()) {
                siblingPageSize = this.document.getPageSize(this.rightPageIndex);
            }

            int paperColor = this.pageStyle.paperColor;
            boolean invertColors = this.pageStyle.invertColors;
            // Placeholders are created once and reused afterwards; only their bounds change.
            if (this.leftPlaceholder == null) {
                // The placeholder is sized to the page and scaled by FIT_CENTER. Its paper colour
                // is inverted when the page style inverts colours.
                this.leftPlaceholder = new PagePlaceholderDrawable(invertColors ? ColorUtils.invertColor(paperColor) : paperColor, (int) pageSize.width, (int) pageSize.height, this.borderPaint);
            }

            this.leftPlaceholder.setBounds(0, 0, (int) pageSize.width, (int) pageSize.height);
            this.leftSelectedImage.setImageDrawable(this.leftPlaceholder);
            if (this.rightSelectedImage != null && siblingPageSize != null) {
                if (this.rightPlaceholder == null) {
                    this.rightPlaceholder = new PagePlaceholderDrawable(invertColors ? ColorUtils.invertColor(paperColor) : paperColor, (int) siblingPageSize.width, (int) siblingPageSize.height, this.borderPaint);
                }

                this.rightPlaceholder.setBounds(0, 0, (int) siblingPageSize.width, (int) siblingPageSize.height);
                this.rightSelectedImage.setImageDrawable(this.rightPlaceholder);
            }

            // The selected thumbnails are rendered after a short delay.
            this.renderSubscription = Observable.defer(this::renderThumbnails).delaySubscription(200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).subscribe();
            // Dual-page mode measures from the first page of the pair, and single-page mode from
            // the page itself.
            float adjustedOffset = this.dualPageMode ? this.getPageOffsetAdjusted(this.leftPageIndex) : this.getPageOffset(this.leftPageIndex);
            // Page numbers given to accessibility are one-based, so index 0 reads as page 1.
            this.leftSelectedImage.setContentDescription(this.getResources().getString(R.string.page_number_description, this.leftPageIndex + 1));
            this.leftSelectedImage.setTranslationX(adjustedOffset);
            // The left image is hidden while its offset is negative.
            this.leftSelectedImage.setVisibility(this.leftPageIndex >= 0 && adjustedOffset >= 0.0F ? View.VISIBLE : View.INVISIBLE);
            // The image stays dimmed until the rendered thumbnail fades it in.
            this.leftSelectedImage.setAlpha(0.4F);
            if (this.rightSelectedImage != null) {
                this.rightSelectedImage.setContentDescription(this.getResources().getString(R.string.page_number_description, this.rightPageIndex + 1));
                // Both images share one translation, and onLayout places the right image one slot
                // to the right of the left one.
                this.rightSelectedImage.setTranslationX(adjustedOffset);
                // The right image shows only when a sibling page exists.
                this.rightSelectedImage.setVisibility(this.rightPageIndex == -1 ? View.INVISIBLE : View.VISIBLE);
                this.rightSelectedImage.setAlpha(0.4F);
            }

        }
    }

    /**
     * True only for a ColorDrawable background whose colour is 0.
     */
    @Override
    public boolean isBackgroundTransparent() {
        // In PINNED style the background is set through setBackgroundColor, so there this is true
        // when thumbnailStyle.backgroundColor is 0.
        Drawable background = this.getBackground();
        return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == 0;
    }

    @Override
    public void addOnVisibilityChangedListener(VisibilityChangedListener onVisibilityChangedListener) {
    }

    @Override
    public void removeOnVisibilityChangedListener(VisibilityChangedListener onVisibilityChangedListener) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    /**
     * Drops the document first, so later layout, measure and render calls take their no-document
     * paths. The layout object and pageViewCount are kept.
     */
    @Override
    public void clearDocument() {
        this.document = null;
        this.cancelRenders();
        this.removeAllViews();
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // At the first or last page the search goes to the parent, so focus can leave the bar.
        // Otherwise FocusFinder searches inside this bar and falls back to the parent when it
        // finds nothing.
        if (!this.isFocusMovable(focused, direction)) {
            return super.focusSearch(focused, direction);
        } else {
            View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            return next != null ? next : super.focusSearch(focused, direction);
        }
    }

    public int getBackgroundColor() {
        return this.thumbnailStyle.backgroundColor;
    }

    public StaticThumbnailBar.LayoutStyle getLayoutStyle() {
        return this.layoutStyle;
    }

    public ImageView getLeftSelectedImage() {
        return this.leftSelectedImage;
    }

    @Override
    public DocumentListener getDocumentListener() {
        // The bar itself handles onPageChanged and onPageUpdated.
        return this;
    }

    @Override
    public DocumentViews.Type getPSPDFViewType() {
        return DocumentViews.Type.VIEW_THUMBNAIL_BAR;
    }

    @Override
    public int getSelectedThumbnailBorderColor() {
        return 0;
    }

    @Override
    public int getThumbnailBorderColor() {
        return this.thumbnailStyle.borderColor;
    }

    public int getThumbnailHeight() {
        return this.thumbnailStyle.thumbnailHeight;
    }

    @Override
    public int getThumbnailWidth() {
        // With page aspect ratio, the first item's width is used.
        if (this.thumbnailStyle.usePageAspectRatio && this.pageLayout != null && this.pageLayout.getItems().size() > 0) {
            return (int) this.pageLayout.getItems().get(0).getSize().width;
        } else {
            return this.thumbnailStyle.thumbnailWidth;
        }
    }

    @Override
    public boolean isDisplayed() {
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops all renders so that none completes into a detached view. The children and their
        // bitmaps stay in place.
        this.disposables.clear();
        RxUtils.safelyDispose(this.leftRenderSubscription);
        this.leftRenderSubscription = null;
        RxUtils.safelyDispose(this.rightRenderSubscription);
        this.rightRenderSubscription = null;
        RxUtils.safelyDispose(this.renderSubscription);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Parents are asked not to intercept, so drags across the bar stay here. Intercept and
        // touch both feed the same detector.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        // When selectPageAt handles the down event, this returns true, and the ViewGroup then
        // sends that event and the rest of the gesture to onTouchEvent instead of to the children.
        return this.gestureDetector.onTouchEvent(e);
    }

    /**
     * Lays out the thumbnails centred in the row and sizes the selection images. It does nothing
     * until a document, layout items and thumbnail children exist.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.document != null && this.pageLayout != null && !this.pageLayout.getItems().isEmpty() && this.pageViewCount != 0) {
            // This centres the row. Example: width 1000 and edgePadding 16 leave 968. If the last
            // item's left plus its width is 800, the margin is 84, and an item with left 0 starts at
            // 84 + 16 = 100.
            int middleOffset = r - l - 2 * this.edgePadding;
            List<StaticThumbnailBarItem> pageItems = this.pageLayout.getItems();
            // The last thumbnail's right edge gives the row's total width.
            StaticThumbnailBarItem lastItem = pageItems.get(this.pageViewCount - 1);
            middleOffset = (middleOffset - (int) (lastItem.getLeft() + lastItem.getSize().width)) / 2;

            for (int i = 0; i < this.pageViewCount; ++i) {
                View child = this.getChildAt(i);
                if (child != this.leftSelectedImage && child != this.rightSelectedImage) {
                    // Each thumbnail's position comes from the layout item that addThumbnailView
                    // stored in its tag.
                    final StaticThumbnailBarItem item = (StaticThumbnailBarItem) child.getTag(R.id.thumbnailbar_child_page_item_tag);
                    final int itemLeftPosition = middleOffset + this.edgePadding + item.getLeft();
                    // Every thumbnail sits edgePadding below the top and is itemHeight tall.
                    final int itemTopPosition = this.edgePadding;
                    child.layout(itemLeftPosition, itemTopPosition, (int) (itemLeftPosition + item.getSize().width), itemTopPosition + this.itemHeight);
                }
            }

            if (this.leftSelectedImage != null) {
                this.leftSelectedImage.getLayoutParams().width = this.getSelectedThumbnailWidth();
                this.leftSelectedImage.getLayoutParams().height = this.getSelectedThumbnailHeight();
                final int selectedLeftOffset = 0;
                // Selection images start pageSpacing higher than thumbnails, because their size
                // from getItemHeightAt adds pageSpacing on both sides. Their horizontal place
                // comes from translationX, not from this layout.
                final int selectedTopOffset = this.edgePadding - this.pageSpacing;
                final int selectedRightOffset = selectedLeftOffset + this.getSelectedThumbnailWidth();
                final int selectedBottomOffset = selectedTopOffset + this.getSelectedThumbnailHeight();
                this.leftSelectedImage.layout(selectedLeftOffset, selectedTopOffset, selectedRightOffset, selectedBottomOffset);
                // Fresh selection images start INVISIBLE, so the first layout after a rebuild runs
                // updateSelection whenever this method's conditions hold.
                boolean leftHidden = this.leftSelectedImage.getVisibility() != View.VISIBLE;
                boolean rightHidden = false;
                if (this.rightSelectedImage != null) {
                    this.rightSelectedImage.getLayoutParams().width = this.getSiblingSelectedThumbnailWidth();
                    this.rightSelectedImage.getLayoutParams().height = this.getSiblingSelectedThumbnailHeight();
                    // The right image starts where the left image's slot ends, with the same top
                    // and bottom.
                    this.rightSelectedImage.layout(selectedRightOffset, selectedTopOffset, selectedRightOffset + this.getSiblingSelectedThumbnailWidth(), selectedBottomOffset);
                    rightHidden = this.rightSelectedImage.getVisibility() != View.VISIBLE && this.rightPageIndex != -1;
                }

                // A selection image that is not VISIBLE triggers updateSelection, which recomputes
                // offsets now that children have positions. The right image counts only when a
                // right page exists.
                if (leftHidden || rightHidden) {
                    this.updateSelection();
                }
            }

        }
    }

    /**
     * Height is the row plus edgePadding above and below. Width is the available width, which
     * FLOATING style reduces to what the row needs.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewHeight = this.edgePadding + this.itemHeight + this.edgePadding;
        // Without a document the bar measures 0 wide, with bottom padding in its height.
        this.setMeasuredDimension(0, viewHeight + this.getPaddingBottom());
        if (this.document != null) {
            int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            if (this.layoutStyle == LayoutStyle.FLOATING) {
                // Example: edgePadding 16, itemWidth 60, pageSpacing 8 and 10 pages give 16 + 68 *
                // 10 - 8 + 16 = 704. The last item's end overrides this when a page layout exists,
                // capped at the available width.
                int measuredWidth = this.edgePadding + (this.itemWidth + this.pageSpacing) * this.document.getPageCount() - this.pageSpacing + this.edgePadding;
                if (this.pageLayout != null) {
                    // Measuring passes the content width to pageLayout.layout.
                    this.pageLayout.layout(maxWidth - this.edgePadding * 2);
                    StaticThumbnailBarItem lastItem = !this.pageLayout.getItems().isEmpty() ? this.pageLayout.getItems().get(this.pageLayout.getItems().size() - 1) : null;
                    if (lastItem != null) {
                        measuredWidth = this.edgePadding * 2 + (int) (lastItem.getLeft() + lastItem.getSize().width);
                    }
                }

                // FLOATING never grows past the available width, and PINNED keeps all of it.
                maxWidth = Math.min(measuredWidth, maxWidth);
            }

            // Once a document is set, only PINNED adds bottom padding.
            if (this.layoutStyle == LayoutStyle.PINNED) {
                viewHeight += this.getPaddingBottom();
            }

            this.setMeasuredDimension(maxWidth, viewHeight);
        }

    }

    /**
     * Moves the selection to the page, or to the spread containing it, then refreshes the
     * selection images.
     */
    @Override
    public void onPageChanged(Document document, int pageIndex) {
        // While a touch selection is pending, page changes are ignored until the one for
        // pendingPageIndex arrives, which ends the suppression.
        if (this.suppressPageChange) {
            if (this.pendingPageIndex == pageIndex) {
                this.suppressPageChange = false;
                this.pendingPageIndex = -1;
            }

        } else {
            // The pending delayed render belongs to the old selection.
            if (this.renderSubscription != null) {
                this.renderSubscription.dispose();
            }

            if (!this.dualPageMode) {
                this.leftPageIndex = pageIndex;
                // Single-page mode never has a right page.
                this.rightPageIndex = -1;
            } else {
                // Page 0 always starts the first spread. It has a partner only without
                // singlePageFirst and with more than one page.
                if (pageIndex == 0) {
                    this.leftPageIndex = 0;
                    this.rightPageIndex = !this.singlePageFirst && document.getPageCount() > 1 ? 1 : -1;
                } else if (pageIndex != 1 || this.singlePageFirst) {
                    boolean isOdd = pageIndex % 2 != 0;
                    // In dual-page mode the shown page is paired with a neighbour. Without
                    // singlePageFirst the pairs are (0,1), (2,3): page 3 is odd, so false ^ true
                    // gives left 2 and right 3, and page 2 gives left 2 and right 3 when a fourth
                    // page exists. With singlePageFirst, page 0 stands alone and the pairs are
                    // (1,2), (3,4): page 2 gives left 1 and right 2.
                    if (this.singlePageFirst ^ isOdd) {
                        this.leftPageIndex = pageIndex - 1;
                        this.rightPageIndex = pageIndex;
                    } else {
                        this.leftPageIndex = pageIndex;
                        // The last page can be left without a partner. Example: with 5 pages and
                        // no singlePageFirst, page 4 gives left 4 and right -1.
                        this.rightPageIndex = document.getPageCount() - 1 > this.leftPageIndex ? this.leftPageIndex + 1 : -1;
                    }
                } else {
                    // Without singlePageFirst, page 1 belongs to the first spread, pages 0 and 1.
                    this.leftPageIndex = 0;
                    this.rightPageIndex = document.getPageCount() > 1 ? 1 : -1;
                }

            }

            this.updateSelection();
        }
    }

    @Override
    public void onPageUpdated(Document document, int pageIndex) {
        // This is a set, so repeated updates of one page refresh it once.
        this.updatedPages.add(pageIndex);
        Runnable flushRunnable = () -> {
            this.flushPendingUpdates();
        };
        this.pendingRunnables.add(flushRunnable);
        // Example: pages 2 and 5 are updated 30 ms apart. The first runnable refreshes both and
        // cancels the second.
        this.postDelayed(flushRunnable, 100L);
    }

    /**
     * A new size changes the width that pageLayout is laid out in, so the thumbnails are rebuilt.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Restyles only on a real change to a non-zero size.
        if (this.document != null && w > 0 && h > 0 && (oldw != w || oldh != h)) {
            this.applyStyle();
        }

    }

    /**
     * Feeds the same detector as onInterceptTouchEvent. Once the down event is intercepted, every
     * later event of the gesture arrives here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return this.gestureDetector.onTouchEvent(e);
    }

    /**
     * Stores the colour in the style and restyles, and applyStyle then sets the actual background.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.thumbnailStyle.backgroundColor = backgroundColor;
        this.applyStyle();
    }

    /**
     * Null arguments fail the precondition checks. Otherwise the configuration is read into render
     * style, binding, excluded types, pairing and mode. The children are then cleared, a fresh
     * layout is configured, and the rebuild waits for the next global layout.
     */
    @Override
    public void setDocument(Document document, Configuration configuration) {
        Preconditions.requireArgumentNotNull(document, "document");
        Preconditions.requireArgumentNotNull(configuration, "configuration");
        // Ignored while the bar is GONE.
        if (this.getVisibility() != View.GONE) {
            // Compared by reference, so passing the same document again keeps the current
            // selection.
            boolean documentChanged = this.document != document;
            // The document is cast to InternalPdfDocument, so any other Document type throws
            // ClassCastException.
            this.document = (InternalPdfDocument) document;
            this.pageStyle = PageRenderStyles.create(configuration, document);
            this.rightEdgeBinding = document.getPageBinding() == PageBinding.RIGHT_EDGE;
            this.pageItems = new ArrayList<>(configuration.getPageBookmarks());
            // singlePageFirst is taken from configuration.isPageTransitionEnabled().
            this.singlePageFirst = configuration.isPageTransitionEnabled();
            this.dualPageMode = DualPageMode.isEnabled(this.getContext(), document, configuration);
            // The selection is reset to the first spread only when a different document is set.
            if (documentChanged) {
                this.leftPageIndex = 0;
                if (!this.singlePageFirst && document.getPageCount() > 1) {
                    this.rightPageIndex = 1;
                } else {
                    this.rightPageIndex = -1;
                }
            }

            this.removeAllViews();
            // pageViewCount drops to 0 along with the children, so onLayout places nothing until
            // the rebuild.
            this.pageViewCount = 0;
            this.pageLayout = new StaticThumbnailBarLayout(document);
            // The layout is configured here and again in every rebuild, using the spacing, pairing
            // and binding just read.
            this.pageLayout.configure(this.pageSpacing, this.dualPageMode, this.rightEdgeBinding, this.singlePageFirst, this.thumbnailStyle);
            // applyStyle runs once after the next global layout; the listener removes itself
            // first.
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    StaticThumbnailBar.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    StaticThumbnailBar.this.applyStyle();
                }
            });
        }
    }

    /**
     * Copies the list, so later changes to the caller's list are not seen, then restyles so every
     * page renders with the new providers.
     */
    @Override
    public void setDrawableProviders(List<DrawableProvider> drawableProviders) {
        this.drawableProviders.clear();
        this.drawableProviders.addAll(drawableProviders);
        this.applyStyle();
    }

    public void setLayoutStyle(StaticThumbnailBar.LayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
        this.applyStyle();
    }

    @Override
    public void setOnPageChangedListener(PdfThumbnailBar.OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    @Override
    public void setRedactionAnnotationPreviewEnabled(boolean enabled) {
        // Restyles, and so re-renders, only when the value actually changes.
        if (this.redactionPreviewEnabled != enabled) {
            this.redactionPreviewEnabled = enabled;
            this.applyStyle();
        }
    }

    @Override
    public void setSelectedThumbnailBorderColor(int selectedThumbnailBorderColor) {
    }

    /**
     * Each style setter writes into thumbnailStyle and restyles at once. Size changes reach the
     * layout through configure in rebuildThumbnails.
     */
    @Override
    public void setThumbnailBorderColor(int thumbnailBorderColor) {
        this.thumbnailStyle.borderColor = thumbnailBorderColor;
        this.applyStyle();
    }

    @Override
    public void setThumbnailHeight(int height) {
        this.thumbnailStyle.thumbnailHeight = height;
        this.applyStyle();
    }

    @Override
    public void setThumbnailWidth(int width) {
        this.thumbnailStyle.thumbnailWidth = width;
        this.applyStyle();
    }

    @Override
    public void setUsePageAspectRatio(boolean usePageAspectRatio) {
        this.thumbnailStyle.usePageAspectRatio = usePageAspectRatio;
        this.applyStyle();
    }

    /**
     * Adds one thumbnail child at the end with a placeholder in the page's paper colour, tags it
     * with its page index and layout item, and starts its render.
     */
    public final void addThumbnailView(Context context, StaticThumbnailBarItem pageItem, Size pageSize) {
        if (this.pageStyle == null) {
            return;
        }

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The layout direction is LTR, so RTL locales do not mirror the row. A right-to-left order
        // comes only from rightEdgeBinding.
        imageView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        int paperColor = this.pageStyle.paperColor;
        boolean invertColors = this.pageStyle.invertColors;
        // The placeholder is sized to the page and scaled by FIT_CENTER, and its paper colour is
        // inverted when the page style inverts colours.
        PagePlaceholderDrawable placeholder = new PagePlaceholderDrawable(invertColors ? ColorUtils.invertColor(paperColor) : paperColor, (int) pageSize.width, (int) pageSize.height, this.borderPaint);
        placeholder.setBounds(0, 0, (int) pageSize.width, (int) pageSize.height);
        imageView.setImageDrawable(placeholder);
        imageView.setContentDescription(this.getResources().getString(R.string.page_number_description, pageItem.getPageIndex() + 1));
        imageView.setFocusable(true);
        imageView.setTag(R.id.thumbnailbar_child_page_index_tag, pageItem.getPageIndex());
        imageView.setTag(R.id.thumbnailbar_child_page_item_tag, pageItem);
        imageView.setOnClickListener((v) -> {
            this.notifyPageSelected(pageItem, v);
        });
        // addViewInLayout avoids a layout request per child.
        this.addViewInLayout(imageView, this.getChildCount(), new ViewGroup.LayoutParams((int) pageItem.getSize().width, (int) pageItem.getSize().height));
        // The render is tracked in disposables; it may fade in over the previous image and is not
        // animated.
        this.disposables.add(this.renderThumbnail(imageView, pageItem.getPageIndex(), true, false));
    }

    /**
     * Adds one thumbnail per layout item, in item order, which fixes the child order that the
     * offset and layout code index by.
     */
    public final void addAllThumbnails(Context context) {
        if (this.document != null && this.pageLayout != null) {
            this.pageViewCount = 0;
            Iterator<StaticThumbnailBarItem> iterator = this.pageLayout.getItems().iterator();

            while (iterator.hasNext()) {
                StaticThumbnailBarItem pageItem = iterator.next();
                this.addThumbnailView(context, pageItem, this.document.getPageSize(pageItem.getPageIndex()));
                ++this.pageViewCount;
            }

        }
    }

    /**
     * Stops only the two selection renders; the per-thumbnail renders live in disposables.
     */
    public final void cancelRenders() {
        RxUtils.safelyDispose(this.leftRenderSubscription);
        this.leftRenderSubscription = null;
        RxUtils.safelyDispose(this.rightRenderSubscription);
        this.rightRenderSubscription = null;
    }

    /**
     * Rebuilds all children: clears them, configures pageLayout and lays it out for the current
     * width, adds the thumbnails, then adds fresh selection images and requests one layout.
     */
    public final void rebuildThumbnails() {
        if (this.document != null && this.pageLayout != null) {
            this.clearThumbnails();
            // This uses the current width, which is 0 before the first layout.
            int contentWidth = this.getWidth() - 2 * this.edgePadding;
            this.pageLayout.configure(this.pageSpacing, this.dualPageMode, this.rightEdgeBinding, this.singlePageFirst, this.thumbnailStyle);
            this.pageLayout.layout(contentWidth);
            Context context = this.getContext();
            // Thumbnails are added first and selection images after, which keeps children 0 to
            // pageViewCount - 1 as thumbnails.
            this.addAllThumbnails(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.leftSelectedImage = this.createSelectionImage(context, layoutParams);
            if (this.dualPageMode) {
                this.rightSelectedImage = this.createSelectionImage(context, layoutParams);
            } else {
                // Without dual-page mode there is no right image, and the code that uses it checks
                // for null first.
                this.rightSelectedImage = null;
            }

            // One layout request covers all the children added in layout above.
            this.requestLayout();
        }
    }

    /**
     * Adds a selection image at the end of the children. It starts INVISIBLE with a paper-coloured
     * fill until updateSelection places it and gives it a placeholder.
     */
    public final ImageView createSelectionImage(Context context, ViewGroup.LayoutParams layoutParams) {
        ImageView preview = new ImageView(context);
        preview.setVisibility(View.INVISIBLE);
        preview.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        preview.setAdjustViewBounds(true);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (this.pageStyle != null) {
            preview.setImageDrawable(new ColorDrawable(this.pageStyle.paperColor));
        }

        // Selection images take no focus, so focus moves only among thumbnails.
        preview.setFocusable(false);
        preview.setFocusableInTouchMode(false);
        this.addViewInLayout(preview, this.getChildCount(), layoutParams);
        return preview;
    }

    // Offset of the selection in double-page mode, where thumbnails are laid out in page pairs.
    public int getPageOffsetAdjusted(int pageIndex) {
        // Returns 0 while there is no layout, no item or no child.
        if (this.pageLayout != null && !this.pageLayout.getItems().isEmpty() && this.getChildCount() != 0) {
            // When PageSpreads.opensSpread is false the index is stepped back by one, so the offset is taken at the
            // first page of the pair.
            if (!PageSpreads.opensSpread(pageIndex, this.singlePageFirst, false)) {
                --pageIndex;
            }

            List<StaticThumbnailBarItem> pageItems = new ArrayList<>(this.pageLayout.getItems());
            List<Integer> pageIndexes = this.pageLayout.getPages();
            if (this.rightEdgeBinding) {
                Collections.reverse(pageIndexes);
            }

            int binarySearchIndex = Collections.binarySearch(pageIndexes, pageIndex);
            if (binarySearchIndex >= 0) {
                if (this.rightEdgeBinding) {
                    // A hit is mapped back to child order, as in getPageOffset.
                    binarySearchIndex = pageIndexes.size() - 1 - binarySearchIndex;
                }

                // The child position is checked the same way and stepped back by one when it does
                // not open a spread.
                if (!PageSpreads.opensSpread(binarySearchIndex, this.singlePageFirst, false)) {
                    --binarySearchIndex;
                }

                return this.getChildAt(binarySearchIndex).getLeft() - this.pageSpacing;
            } else {
                // Without right-edge binding this ends two before the insertion point. With it,
                // size - 1 + binarySearchIndex gives size - 2 - insertion point in child order. A
                // value of -1 still maps to the first children, and anything lower gives offset 0.
                int insertPoint = -binarySearchIndex - 2;
                if (this.rightEdgeBinding) {
                    insertPoint = pageIndexes.size() - 1 + binarySearchIndex;
                } else {
                    --insertPoint;
                }

                if (insertPoint < -1) {
                    return 0;
                } else {
                    int leftIndex = insertPoint != -1 ? insertPoint : 0;
                    int rightIndex = insertPoint != -1 ? insertPoint + 2 : 1;
                    // This interpolates between children two apart (leftIndex and leftIndex + 2),
                    // or between children 0 and 1 when insertPoint is -1.
                    if (leftIndex + 2 < pageItems.size()) {
                        int leftPosition = this.getChildAt(leftIndex).getLeft();
                        int rightPosition = this.getChildAt(rightIndex).getLeft();
                        int pageWidth = rightPosition - leftPosition;
                        float progress = (float) pageWidth / (float) (pageItems.get(rightIndex).getPageIndex() - pageItems.get(leftIndex).getPageIndex());
                        float xPositionInPage = progress * (pageIndex - pageItems.get(leftIndex).getPageIndex());
                        return leftPosition + (int) xPositionInPage - this.pageSpacing;
                    } else {
                        // There is no child two positions further on, so the left child's position
                        // is used.
                        return this.getChildAt(leftIndex).getLeft() - this.pageSpacing;
                    }
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Both onDown and onScroll select the page under the finger, so a tap selects a page and a
     * drag scrubs across pages.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
        }

        // Maps a touch position to a page and selects it.
        public final boolean selectPageAt(int x, int y) {
            // Returns false without a document, children or layout, and for touches outside the
            // row's height. Any other touch returns true, even when the page does not change.
            if (StaticThumbnailBar.this.document != null && StaticThumbnailBar.this.getChildCount() != 0 && StaticThumbnailBar.this.pageLayout != null) {
                boolean inBounds = y >= 0 && y <= StaticThumbnailBar.this.edgePadding + StaticThumbnailBar.this.itemHeight + StaticThumbnailBar.this.edgePadding;
                if (!inBounds) {
                    return false;
                } else {
                    // The last thumbnail, at pageViewCount - 1, gives the row's width.
                    StaticThumbnailBarItem lastItem = StaticThumbnailBar.this.pageLayout.getItems().get(StaticThumbnailBar.this.pageViewCount - 1);
                    int totalWidth = (int) (lastItem.getLeft() + lastItem.getSize().width);
                    // This is the same centring as onLayout: (width - 2 * edgePadding -
                    // totalWidth) / 2 + edgePadding equals (width - totalWidth) / 2.
                    int startOffset = (StaticThumbnailBar.this.getWidth() - totalWidth) / 2;
                    int pageCount = StaticThumbnailBar.this.document.getPageCount();
                    // Pages are spread evenly over the row width, not matched to item bounds.
                    // Example: totalWidth 600, width 800, 10 pages give startOffset 100 and 60 px
                    // per page, so x = 250 gives (250 - 100) / 60 = 2.5, which is page 2. Touches
                    // left of the row clamp to page 0, and touches right of it to the last page.
                    float widthPerPage = (float) totalWidth / (float) pageCount;
                    int relativeX = Math.max(x - startOffset, 0);
                    int pageIndex = (int) Math.min(relativeX / widthPerPage, pageCount - 1);
                    // With right-edge binding the row runs the other way. With 10 pages, position
                    // 2 maps to page 7.
                    if (StaticThumbnailBar.this.rightEdgeBinding) {
                        pageIndex = StaticThumbnailBar.this.document.getPageCount() - pageIndex - 1;
                    }

                    // In dual-page mode the page is stepped back by one when PageSpreads.opensSpread is false. Page
                    // 0 is never stepped back.
                    if (StaticThumbnailBar.this.dualPageMode && !PageSpreads.opensSpread(pageIndex, StaticThumbnailBar.this.singlePageFirst, false) && pageIndex > 0) {
                        --pageIndex;
                    }

                    // The pending check stops a drag from reporting the same page on every scroll
                    // event.
                    if (pageIndex != StaticThumbnailBar.this.leftPageIndex && StaticThumbnailBar.this.pendingPageIndex != pageIndex) {
                        StaticThumbnailBar.this.pendingPageIndex = pageIndex;
                        if (StaticThumbnailBar.this.onPageChangedListener != null) {
                            // The bar's own selection is updated first with suppression off.
                            // Suppression is switched on before the listener is told, so later
                            // onPageChanged calls for other pages are dropped until
                            // pendingPageIndex is reached. With no listener, neither step runs.
                            StaticThumbnailBar.this.suppressPageChange = false;
                            StaticThumbnailBar.this.onPageChanged(StaticThumbnailBar.this.document, pageIndex);
                            StaticThumbnailBar.this.suppressPageChange = true;
                            StaticThumbnailBar.this.onPageChangedListener.onPageChanged(StaticThumbnailBar.this, pageIndex);
                        }
                    }

                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return this.selectPageAt((int) e.getX(), (int) e.getY());
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return this.selectPageAt((int) e2.getX(), (int) e2.getY());
        }
    }

    /**
     * Frames each rendered bitmap with the shared border paint, so a colour set before a render
     * shows in that render's frame.
     */
    public static final class PageFrameDrawer implements Function<Bitmap, Bitmap> {
        public final Paint paint;

        public PageFrameDrawer(Paint paint) {
            this.paint = paint;
        }

        @Override
        public Bitmap apply(Bitmap bitmap) {
            // Draws the border in place on the rendered bitmap and returns the same instance.
            Canvas canvas = new Canvas(bitmap);
            canvas.drawRect(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight(), this.paint);
            return bitmap;
        }
    }
}
