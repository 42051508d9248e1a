/*
 * Groups the types that describe the views shown next to the document; the class can't be
 * instantiated and only holds ThumbnailBarView and Type.
 */
package com.pspdfkit.ui;

import java.util.List;

import document.Document;
import drawables.DrawableProvider;
import galvatec.Configuration;
import listeners.DocumentListener;
import listeners.VisibilityChangedListener;

/**
 * The views that the viewer shows beside the document.
 */
public final class DocumentViews {
    private DocumentViews() {}

    /** A thumbnail bar: it shows the document's pages and follows the current one. */
    public interface ThumbnailBarView {
        void show();

        void hide();

        boolean isDisplayed();

        void addOnVisibilityChangedListener(VisibilityChangedListener listener);

        void removeOnVisibilityChangedListener(VisibilityChangedListener listener);

        /** The listener to register with the viewer, so the bar follows the current page. */
        DocumentListener getDocumentListener();

        /**
         * Reports which kind of view this is, as one of the Type values.
         */
        Type getPSPDFViewType();

        void setDocument(Document document, Configuration configuration);

        void clearDocument();

        boolean isBackgroundTransparent();

        /**
         * The listener takes PdfThumbnailBar's page change callback type.
         */
        void setOnPageChangedListener(PdfThumbnailBar.OnPageChangedListener listener);

        void setDrawableProviders(List<DrawableProvider> drawableProviders);

        void setThumbnailBorderColor(int color);

        int getThumbnailBorderColor();

        void setSelectedThumbnailBorderColor(int color);

        int getSelectedThumbnailBorderColor();

        void setThumbnailWidth(int width);

        int getThumbnailWidth();

        void setThumbnailHeight(int height);

        void setUsePageAspectRatio(boolean usePageAspectRatio);

        void setRedactionAnnotationPreviewEnabled(boolean enabled);
    }

    /** The kinds of these views. */
    public enum Type {
        /**
         * The only kind of view listed.
         */
        VIEW_THUMBNAIL_BAR
    }
}
