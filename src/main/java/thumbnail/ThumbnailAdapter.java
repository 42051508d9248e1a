/*
 * Binds each document page to an ImageView whose bitmap is rendered off the main thread, framed by
 * PageFrameDrawer and then set on the main thread. Setters for colours, sizes, drawable providers
 * and redaction preview rebind every item, while a selection change rebinds only the affected
 * ranges with a payload. Each holder keeps the subscription of its pending render, which is ended
 * before a rebind and when the view is recycled. The border paints and the style settings object
 * come from the caller and are changed in place.
 */
package thumbnail;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.internal.DualPageMode;
import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.internal.PageRenderRequest;
import com.pspdfkit.internal.PageRenderStyle;
import com.pspdfkit.internal.PageRenderStyles;
import com.pspdfkit.internal.PageRenderer;
import com.pspdfkit.internal.PageSpreads;
import com.pspdfkit.internal.RxUtils;
import com.pspdfkit.internal.ScrollableThumbnailBarStyle;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import annotations2.AnnotationType;
import drawables.DrawableProvider;
import drawables.PageDrawable;
import galvatec.Configuration;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import resources.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One thumbnail per page for the scrollable thumbnail bar: the rendered page framed with the border colour, or with the
 * selected border colour for the selected page (and in dual-page mode its spread's second page).
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    /** Told when a thumbnail is tapped. */
    public interface Callback {
        void onThumbnailClicked(View view, int pageIndex);
    }

    private final Context context;
    private final InternalPdfDocument document;
    private final int pageSpacing;
    private final Paint borderPaint;
    /**
     * Its stroke width, not borderPaint's, sets the padding of every thumbnail, so selected and
     * unselected views have the same size.
     */
    private final Paint selectedBorderPaint;
    private final Callback callback;
    /**
     * The setters write thumbnailWidth and thumbnailHeight into this shared object, and both
     * create and bind read them back.
     */
    private final ScrollableThumbnailBarStyle settings;
    private final PageRenderStyle pageStyle;
    private final ArrayList<AnnotationType> excludedAnnotationTypes;
    private final boolean dualPageMode;
    /**
     * Passed to PageSpreads.opensSpread to decide whether the page after the selection belongs to
     * the same spread.
     */
    private final boolean firstPageSingle;
    /**
     * Index of the selected page; 0 when the constructor gets null.
     */
    private int selectedPage;
    /**
     * Empty until setDrawableProviders, which keeps the given list as is without copying it.
     */
    private List<DrawableProvider> drawableProviders = Collections.emptyList();
    private boolean redactionPreviewEnabled;

    public ThumbnailAdapter(Context context, InternalPdfDocument document, int pageSpacing, Paint borderPaint, Paint selectedBorderPaint,
            Configuration configuration, Callback callback, ScrollableThumbnailBarStyle settings, @Nullable Integer selectedPage) {
        this.context = context;
        this.document = document;
        this.pageSpacing = pageSpacing;
        this.borderPaint = borderPaint;
        this.selectedBorderPaint = selectedBorderPaint;
        this.callback = callback;
        this.settings = settings;
        // Derived once here, so later changes to the configuration do not reach this adapter.
        this.pageStyle = PageRenderStyles.create(configuration, document);
        this.excludedAnnotationTypes = configuration.getPageBookmarks();
        this.dualPageMode = DualPageMode.isEnabled(context, document, configuration);
        this.firstPageSingle = configuration.isPageTransitionEnabled();
        this.selectedPage = selectedPage != null ? selectedPage : 0;
    }

    /**
     * The caller's Paint object itself changes, so anything else holding it sees the new colour;
     * every item is rebound to redraw its frame.
     */
    public void setThumbnailBorderColor(int color) {
        borderPaint.setColor(color);
        notifyDataSetChanged();
    }

    public void setSelectedThumbnailBorderColor(int color) {
        selectedBorderPaint.setColor(color);
        notifyDataSetChanged();
    }

    /**
     * Layout params are set only when a view is created, so views that already exist keep their
     * old frame size while rebinding renders them at the new scale.
     */
    public void setThumbnailWidth(int width) {
        settings.thumbnailWidth = width;
        notifyDataSetChanged();
    }

    public void setThumbnailHeight(int height) {
        settings.thumbnailHeight = height;
        notifyDataSetChanged();
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    public void setSelectedPage(int pageIndex) {
        // Only the old and new selection (with their spread partners) change; a payload keeps each one's view holder.
        final int count = dualPageMode ? 2 : 1;
        // Marks the old range before selectedPage changes, so it rebinds as unselected; e.g. in
        // dual mode, moving from 4 to 6 refreshes items 4–5 and then 6–7.
        notifyItemRangeChanged(selectedPage, count, Boolean.TRUE);
        selectedPage = pageIndex;
        notifyItemRangeChanged(selectedPage, count, Boolean.TRUE);
    }

    public void setDrawableProviders(List<DrawableProvider> drawableProviders) {
        this.drawableProviders = drawableProviders;
        notifyDataSetChanged();
    }

    public void setRedactionAnnotationPreviewEnabled(boolean enabled) {
        redactionPreviewEnabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return document.getPageCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ImageView view = new ImageView(context);
        // The stroke width is truncated to an int; e.g. a 80×120 thumbnail with a 3.5 px stroke
        // gives border 3 and an 86×126 view whose padding leaves 80×120 for the image.
        final int border = (int) selectedBorderPaint.getStrokeWidth();
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(settings.thumbnailWidth + 2 * border, settings.thumbnailHeight + 2 * border);
        // Margins are horizontal only, so adjacent thumbnails sit 2 × pageSpacing apart.
        params.setMargins(pageSpacing, 0, pageSpacing, 0);
        view.setLayoutParams(params);
        view.setPadding(border, border, border, border);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final ViewHolder holder = new ViewHolder(view);
        // The position is read at click time, not captured, because the holder is rebound to other
        // pages; it can be NO_POSITION while the adapter is updating.
        view.setOnClickListener(v -> callback.onThumbnailClicked(v, holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Ends the previous render first, so its bitmap cannot be delivered after this bind.
        RxUtils.safelyDispose(holder.render);
        final ImageView view = (ImageView) holder.itemView;
        // The image is cleared only when the holder moves to another page, so rebinding the same
        // page (e.g. for a selection payload) keeps the old bitmap visible until the new one
        // arrives.
        if (holder.page != position) {
            view.setImageDrawable(null);
            holder.page = position;
        }
        view.setContentDescription(context.getString(R.string.page_number_description, position + 1));
        final Size page = document.getPageSize(position);
        // Fits the page inside the thumbnail box and keeps its aspect ratio: a 600×800 page in a
        // 100×100 box gives min(0.1667, 0.125) = 0.125, which renders at 75×100.
        final float scale = Math.min(settings.thumbnailWidth / page.width, settings.thumbnailHeight / page.height);
        final List<PageDrawable> drawables = new ArrayList<>();
        for (DrawableProvider provider : drawableProviders) {
            final List<PageDrawable> forPage = provider.getDrawablesForPage(context, document, position);
            // Providers that return null for this page are skipped; the drawables of the others
            // are kept in provider order.
            if (forPage != null) {
                drawables.addAll(forPage);
            }
        }
        // In dual-page mode the page after the selection is also framed as selected unless it
        // opens a spread itself; e.g. with page 4 selected, page 5 counts as selected when it does
        // not open a spread.
        final boolean selected = position == selectedPage
                || dualPageMode && position == selectedPage + 1 && !PageSpreads.opensSpread(position, firstPageSingle, false);
        view.setSelected(selected);
        // Width and height are clamped to at least 1, so an extremely wide or tall page never
        // requests a zero-pixel render.
        final PageRenderRequest request = new PageRenderRequest.Builder(document, position).priority(3).pageStyle(pageStyle)
                .width(Math.max((int) (page.width * scale), 1)).height(Math.max((int) (page.height * scale), 1))
                .excludedAnnotationTypes(excludedAnnotationTypes).drawables(drawables).redactionPreviewEnabled(redactionPreviewEnabled).build();
        // The paint is chosen at bind time; a failed render is only logged, and the view keeps
        // whatever image it had.
        holder.render = PageRenderer.renderPage(request)
                .map(new StaticThumbnailBar.PageFrameDrawer(selected ? selectedBorderPaint : borderPaint))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setImageBitmap, error -> PdfLog.e("ThumbnailAdapter", error, "Failed to render thumbnail image!"));
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        RxUtils.safelyDispose(holder.render);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Subscription of this holder's render in flight; null before the first bind.
         */
        @Nullable Disposable render;
        /** The page whose image the view shows. */
        int page = RecyclerView.NO_POSITION;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
