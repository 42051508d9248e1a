/*
 * Holds the thumbnail bar's page-selection callback and a reactive mapping step that turns a
 * rendered page bitmap into the drawable to show. The mapping returns the plain page unless three
 * things hold: fading was asked for, an earlier image exists, and at least 150 ms of uptime have
 * passed since the render started. When all three hold, it returns a cross-fade from the earlier
 * image to the page.
 */
package com.pspdfkit.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import io.reactivex.functions.Function;

/**
 * The thumbnail bars' listener and helpers.
 */
public final class PdfThumbnailBar {
    private PdfThumbnailBar() {}

    /** Told when the user selects a page in a thumbnail bar. */
    public interface OnPageChangedListener {
        void onPageChanged(DocumentViews.ThumbnailBarView thumbnailBar, int pageIndex);
    }

    /**
     * Turns a rendered page into the drawable to show. Where asked to, and the render took long enough for the
     * previous image to be seen, the page fades in over it.
     */
    public static final class FadeInTransform implements Function<Bitmap, Drawable> {
        private static final int FADE_MS = 150;
        private final Resources resources;
        private final boolean fade;
        private final long startUptimeMs;
        @Nullable private final Drawable previous;

        public FadeInTransform(Resources resources, boolean fade, long startUptimeMs, @Nullable Drawable previous) {
            this.resources = resources;
            this.fade = fade;
            this.startUptimeMs = startUptimeMs;
            this.previous = previous;
        }

        @Override
        public Drawable apply(Bitmap bitmap) {
            final Drawable page = new BitmapDrawable(resources, bitmap);
            // The 150 ms uses the same constant as the fade length. For example, a render started
            // at uptime 1000 and finished at 1100 gives 100 < 150, so the page is shown at once.
            // One that finishes at 1200 gives 200, so it fades in.
            if (!fade || previous == null || SystemClock.uptimeMillis() - startUptimeMs < FADE_MS) {
                return page;
            }
            final TransitionDrawable transition = new TransitionDrawable(new Drawable[]{previous, page});
            // With cross-fade enabled, the earlier image fades out while the page fades in.
            // Without it, the earlier image stays fully drawn under the incoming page.
            transition.setCrossFadeEnabled(true);
            // The transition starts now and runs from the first layer (previous) to the second
            // (page).
            transition.startTransition(FADE_MS);
            return transition;
        }
    }
}
