// Stand-in for the native PDF engine (see the class comment below and README: Stand-ins).
package com.pspdfkit.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pspdfkit.utils.Size;
import drawables.PageDrawable;

import io.reactivex.Single;

/**
 * Stand-in for the native engine's page renderer: a page comes out as a plain page-sized image in its paper colour
 * (inverted where the page style says so), with the request's drawables drawn over it. The page's content is not drawn.
 */
public final class PageRenderer {
    private PageRenderer() {}

    /** Renders on the document's thread. */
    public static Single<Bitmap> renderPage(PageRenderRequest request) {
        return Single.fromCallable(() -> render(request)).subscribeOn(request.document.getScheduler(request.priority));
    }

    private static Bitmap render(PageRenderRequest request) {
        final Bitmap bitmap = request.bitmap != null ? request.bitmap
                : Bitmap.createBitmap(request.width, request.height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(request.pageStyle.invertColors ? ColorUtils.invertColor(request.pageStyle.paperColor) : request.pageStyle.paperColor);
        final Canvas canvas = new Canvas(bitmap);
        final Size page = request.document.getPageSize(request.pageIndex);
        canvas.scale(bitmap.getWidth() / page.width, bitmap.getHeight() / page.height);
        for (PageDrawable drawable : request.drawables) {
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
