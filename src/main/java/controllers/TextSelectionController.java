/*
 * Holds one text selection, answers which actions the document's permissions and the configuration
 * allow, and runs those actions on the selection. Permission checks read the document's permission
 * set. Configuration checks ask the feature checker or the configuration's enabled tools.
 * Highlighting and link creation each add one annotation through the document's annotation manager
 * and then clear the selection. After that, every action does nothing.
 */
package controllers;

import android.content.Context;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.pspdfkit.internal.InternalModules;

import annotations2.AnnotationType;
import annotations2.HighlightAnnotation;
import annotations2.LinkAnnotation;
import annotationtools.AnnotationTool;
import creation.AnnotationToolVariant;
import document.Document;
import galvatec.Configuration;
import permissions.DocumentPermission;
import preferences.AnnotationPreferences;
import selection.TextSelection;
import ui.CopyPasteFeature;

/**
 * Acts on text selected on a page of a document: marks it up with annotations or hands its text on. What it allows
 * follows the document's permissions and the viewer's configuration. Leaving the mode drops the selection.
 */
public class TextSelectionController {
    private final Context context;
    private final Document document;
    private final Configuration configuration;
    @Nullable private final OnSearchSelectedTextListener searchListener;
    /**
     * Null after exitActiveMode; every action tests for it first.
     */
    @Nullable private TextSelection textSelection;

    public TextSelectionController(Context context, Document document, Configuration configuration, TextSelection textSelection,
                                   @Nullable OnSearchSelectedTextListener searchListener) {
        this.context = context;
        this.document = document;
        this.configuration = configuration;
        this.textSelection = textSelection;
        this.searchListener = searchListener;
    }

    @Nullable
    public TextSelection getTextSelection() {
        return textSelection;
    }

    public boolean isTextExtractionEnabledByDocumentPermissions() {
        return document.getPermissions().contains(DocumentPermission.EXTRACT);
    }

    public boolean isTextSpeakEnabledByDocumentPermissions() {
        // Reading text aloud depends on EXTRACT_ACCESSIBILITY rather than EXTRACT.
        return document.getPermissions().contains(DocumentPermission.EXTRACT_ACCESSIBILITY);
    }

    public boolean isTextHighlightingEnabledByConfiguration() {
        return InternalModules.getFeatureChecker().isAnnotationToolEnabled(configuration, AnnotationTool.HIGHLIGHT);
    }

    public boolean isTextSharingEnabledByConfiguration() {
        // Sharing counts as enabled when the copy-and-paste text feature is among the
        // configuration's enabled tools.
        return configuration.getEnabledTools().contains(CopyPasteFeature.TEXT);
    }

    public boolean isLinkCreationEnabledByConfiguration() {
        return InternalModules.getFeatureChecker().isAnnotationTypeEnabled(configuration, AnnotationType.LINK);
    }

    public void exitActiveMode() {
        textSelection = null;
    }

    /** Adds a highlight over the selected text in the highlight colour of the annotation preferences, then leaves the mode. */
    public void highlightSelectedText() {
        if (textSelection != null) {
            // The highlight covers each text rect on the selection's page.
            final HighlightAnnotation highlight = new HighlightAnnotation(textSelection.pageIndex, textSelection.textRects);
            // The colour comes from the highlight tool's default variant in the stored
            // preferences.
            highlight.setColor(AnnotationPreferences.get(context).getColor(AnnotationTool.HIGHLIGHT, AnnotationToolVariant.defaultVariant()));
            document.getAnnotationManager().addAnnotationToPage(highlight);
            exitActiveMode();
        }
    }

    /** Hands the selected text to the search. */
    public void searchSelectedText() {
        // This action needs both a selection and a listener. Unlike the other actions, it keeps
        // the selection.
        if (textSelection != null && searchListener != null) {
            searchListener.onSearchSelectedText(textSelection.text);
        }
    }

    /** Adds a link over the selected text, then leaves the mode. */
    public void createLinkAboveSelectedText() {
        if (textSelection != null) {
            RectF box = null;
            for (RectF rect : textSelection.textRects) {
                // Unions the rects into one box: the smallest left, the largest right, the largest
                // top and the smallest bottom. This spans all the rects when top values exceed
                // bottom ones. Example: (10, 50, 40, 30) and (5, 40, 60, 20) give (5, 50, 60, 20).
                box = box == null ? new RectF(rect) : new RectF(Math.min(box.left, rect.left), Math.max(box.top, rect.top),
                        Math.max(box.right, rect.right), Math.min(box.bottom, rect.bottom));
            }
            final LinkAnnotation link = new LinkAnnotation(textSelection.pageIndex);
            link.getInternal().getProperties().set(9, box);
            document.getAnnotationManager().addAnnotationToPage(link);
            exitActiveMode();
        }
    }

    /** Told the text to search for. */
    public interface OnSearchSelectedTextListener {
        void onSearchSelectedText(String text);
    }
}
