// Stand-in for the native PDF engine (see the class comment below and README: Stand-ins).
package com.pspdfkit.internal;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import annotations2.AnnotationType;
import drawables.PageDrawable;

/**
 * Stand-in for the native engine's page render request, as its renderer stand-in {@link PageRenderer} takes it: the
 * page, its paper, the target bitmap (or the size of a new one) and the drawables to draw over it. The options for
 * what the stand-in doesn't draw (annotations, redaction previews) are taken and left aside.
 */
public final class PageRenderRequest {
    final InternalPdfDocument document;
    final int pageIndex;
    final int priority;
    final PageRenderStyle pageStyle;
    @Nullable final Bitmap bitmap;
    final int width;
    final int height;
    final List<PageDrawable> drawables;

    private PageRenderRequest(Builder builder) {
        document = builder.document;
        pageIndex = builder.pageIndex;
        priority = builder.priority;
        pageStyle = builder.pageStyle;
        bitmap = builder.bitmap;
        width = builder.width;
        height = builder.height;
        drawables = builder.drawables;
    }

    public static final class Builder {
        private final InternalPdfDocument document;
        private final int pageIndex;
        private int priority;
        private PageRenderStyle pageStyle;
        @Nullable private Bitmap bitmap;
        private int width;
        private int height;
        private List<PageDrawable> drawables = new ArrayList<>();

        public Builder(InternalPdfDocument document, int pageIndex) {
            this.document = document;
            this.pageIndex = pageIndex;
        }

        /** The priority, which picks the document's render thread. */
        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder pageStyle(PageRenderStyle pageStyle) {
            this.pageStyle = pageStyle;
            return this;
        }

        /** The bitmap to render into; without one, a new one of the given width and height. */
        public Builder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /** The engine's render flags. */
        public Builder flags(Integer flags) {
            return this;
        }

        /** The annotation types not to render. */
        public Builder excludedAnnotationTypes(ArrayList<AnnotationType> excludedAnnotationTypes) {
            return this;
        }

        public Builder drawables(List<PageDrawable> drawables) {
            this.drawables = drawables;
            return this;
        }

        /** Whether redactions are previewed as they will look once applied. */
        public Builder redactionPreviewEnabled(boolean redactionPreviewEnabled) {
            return this;
        }

        public PageRenderRequest build() {
            return new PageRenderRequest(this);
        }
    }
}
