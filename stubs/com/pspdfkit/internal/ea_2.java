// Stand-in for the native PDF engine (see the class comment below and README: Stand-ins).
package com.pspdfkit.internal;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import annotations2.AnnotationType;

/**
 * Stand-in for the native engine's page render request, as its renderer stand-in {@link mi_2} takes it: the page, its
 * paper, the target bitmap (or the size of a new one) and the drawables to draw over it. The options for what the
 * stand-in doesn't draw (annotations, redaction previews) are taken and left aside.
 */
public final class ea_2 {
    final ed_2 document;
    final int pageIndex;
    final int priority;
    final yi.b_2 pageStyle;
    @Nullable final Bitmap bitmap;
    final int width;
    final int height;
    final List<vk.a_2> drawables;

    private ea_2(b_2 builder) {
        document = builder.document;
        pageIndex = builder.pageIndex;
        priority = builder.priority;
        pageStyle = builder.pageStyle;
        bitmap = builder.bitmap;
        width = builder.width;
        height = builder.height;
        drawables = builder.drawables;
    }

    public static final class b_2 {
        private final ed_2 document;
        private final int pageIndex;
        private int priority;
        private yi.b_2 pageStyle;
        @Nullable private Bitmap bitmap;
        private int width;
        private int height;
        private List<vk.a_2> drawables = new ArrayList<>();

        public b_2(ed_2 document, int pageIndex) {
            this.document = document;
            this.pageIndex = pageIndex;
        }

        /** The priority, which picks the document's render thread. */
        public b_2 c(int priority) {
            this.priority = priority;
            return this;
        }

        public b_2 b(yi.b_2 pageStyle) {
            this.pageStyle = pageStyle;
            return this;
        }

        /** The bitmap to render into; without one, a new one of the given width and height. */
        public b_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public b_2 b(int width) {
            this.width = width;
            return this;
        }

        public b_2 a(int height) {
            this.height = height;
            return this;
        }

        /** The engine's render flags. */
        public b_2 a(Integer flags) {
            return this;
        }

        /** The annotation types not to render. */
        public b_2 a(ArrayList<AnnotationType> excludedAnnotationTypes) {
            return this;
        }

        public b_2 a(List<vk.a_2> drawables) {
            this.drawables = drawables;
            return this;
        }

        /** Whether redactions are previewed as they will look once applied. */
        public b_2 a(boolean redactionPreviewEnabled) {
            return this;
        }

        public ea_2 b() {
            return new ea_2(this);
        }
    }
}
