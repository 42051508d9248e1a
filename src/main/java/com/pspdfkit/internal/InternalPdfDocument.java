/*
 * Reads the whole PDF into memory, hands the bytes to the native engine, and wraps every
 * annotation and form widget the engine reports in the public annotation classes, held by one
 * annotation manager. Reads of pages, permissions, text and embedded files go straight to the
 * engine. The manager is the record that changes, so writeAnnotations copies each page's
 * annotations back into the engine before any bytes are produced; save, savePages and writePages
 * all rely on it. Saving writes to the source file or, for a Uri, through the content resolver,
 * and then clears the manager's unsaved mark.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.database.Cursor;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.pspdfkit.internal.jni.NativeAnnotationType;
import com.pspdfkit.internal.jni.NativeDocument;
import com.pspdfkit.utils.Size;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import annotations2.Annotation;
import annotations2.AnnotationManager;
import annotations2.CircleAnnotation;
import annotations2.DocumentAnnotationManager;
import annotations2.FileAnnotation;
import annotations2.GenericAnnotation;
import annotations2.HighlightAnnotation;
import annotations2.InkAnnotation;
import annotations2.StraightLineAnnotation;
import annotations2.LinkAnnotation;
import annotations2.NoteAnnotation;
import annotations2.PolygonAnnotation;
import annotations2.PolylineAnnotation;
import annotations2.RichMediaAnnotation;
import annotations2.ScreenAnnotation;
import annotations2.SoundAnnotation;
import annotations2.SquareAnnotation;
import annotations2.SquigglyAnnotation;
import annotations2.StampAnnotation;
import annotations2.StrikeOutAnnotation;
import annotations2.UnderlineAnnotation;
import annotations2.WidgetAnnotation;
import async.AsyncResult;
import document.Document;
import forms.FormElement;
import forms.FormProvider;
import pdf.PageBinding;
import permissions.DocumentPermission;
import text.TextBlock;

/**
 * The engine's document: a PDF opened from a file or a Uri, with its annotations and its form.
 */
public final class InternalPdfDocument implements Document, FormProvider {
    private final NativeDocument pdf;
    @Nullable private final File file;
    @Nullable private final Context context;
    @Nullable private final Uri uri;
    @Nullable final String title;
    final String fileName;
    private final DocumentAnnotationManager annotations;
    /**
     * Keyed by reference, so only the exact widget instance built in the constructor finds its
     * form element; any other instance gets null.
     */
    private final Map<Annotation, FormElement> formElements = new IdentityHashMap<>();
    /** Document work runs on one thread, so the engine is never entered twice at once. */
    private final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "document");
        // A daemon thread, so an idle document thread does not hold the JVM open.
        thread.setDaemon(true);
        return thread;
    }));

    private InternalPdfDocument(byte[] data, @Nullable File file, @Nullable Context context, @Nullable Uri uri, String fileName) throws IOException {
        this.pdf = new NativeDocument(data);
        this.file = file;
        this.context = context;
        this.uri = uri;
        this.title = pdf.getTitle();
        this.fileName = fileName;
        // Widgets are built first so that when a page lists one of their stores, the page entry
        // reuses that instance instead of building a second annotation. Each matched store is
        // removed from the map. Widgets no page listed are appended after all page annotations, in
        // the order the engine gave them.
        final Map<AnnotationPropertyMap, Annotation> widgets = new LinkedHashMap<>();
        for (AnnotationPropertyMap store : pdf.getFormWidgets()) {
            final WidgetAnnotation widget = new WidgetAnnotation(store, true, null);
            formElements.put(widget, new FormElement(widget));
            widgets.put(store, widget);
        }
        final List<Annotation> held = new ArrayList<>();
        for (int pageIndex = 0; pageIndex < pdf.getPageCount(); pageIndex++) {
            for (Pair<NativeAnnotationType, AnnotationPropertyMap> found : pdf.getAnnotations(pageIndex)) {
                final Annotation widget = widgets.remove(found.second);
                held.add(widget != null ? widget : annotation(found.first, found.second));
            }
        }
        held.addAll(widgets.values()); // widgets that their /P alone places
        this.annotations = new DocumentAnnotationManager(this, held);
    }

    /** The annotation of the engine's type over its property store: the type's own class, else a generic one. */
    private static Annotation annotation(NativeAnnotationType type, AnnotationPropertyMap store) {
        switch (type) {
            case LINK: return new LinkAnnotation(store, true);
            case HIGHLIGHT: return new HighlightAnnotation(store, true);
            case STRIKEOUT: return new StrikeOutAnnotation(store, true);
            case UNDERLINE: return new UnderlineAnnotation(store, true);
            case SQUIGGLY: return new SquigglyAnnotation(store, true);
            case INK: return new InkAnnotation(store, true);
            case SQUARE: return new SquareAnnotation(store, true);
            case CIRCLE: return new CircleAnnotation(store, true);
            case LINE: return new StraightLineAnnotation(store, true);
            case NOTE: return new NoteAnnotation(store, true);
            case STAMP: return new StampAnnotation(store, true);
            case RICHMEDIA: return new RichMediaAnnotation(store, true, null);
            case SCREEN: return new ScreenAnnotation(store, true, null);
            case FILE: return new FileAnnotation(store, true, null);
            case SOUND: return new SoundAnnotation(store, true);
            case POLYGON: return new PolygonAnnotation(store, true);
            case POLYLINE: return new PolylineAnnotation(store, true);
            default: return new GenericAnnotation(type, store, true); // a redaction too: the file's own needs no licence
        }
    }

    public static InternalPdfDocument open(File file) throws IOException {
        // The whole file is read into memory before the engine sees it, and the file is kept as
        // the save target.
        return new InternalPdfDocument(Files.readAllBytes(file.toPath()), file, null, null, file.getName());
    }

    public static InternalPdfDocument open(Context context, Uri uri) throws IOException {
        // The last path segment is the fallback when the provider gives no cursor, no row or no
        // display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Can't read " + uri);
            }
            // Only the part after the last '/' is kept, so "docs/a.pdf" becomes "a.pdf". A name
            // without '/' stays whole because lastIndexOf gives -1. A null name is replaced by an
            // empty one.
            return new InternalPdfDocument(in.readAllBytes(), null, context, uri, name == null ? "" : name.substring(name.lastIndexOf('/') + 1));
        }
    }

    @Override
    public int getPageCount() {
        return pdf.getPageCount();
    }

    @Override
    public Size getPageSize(int pageIndex) {
        return pdf.getPageSize(pageIndex);
    }

    @Override
    public PageBinding getPageBinding() {
        // A right-to-left document binds on the right edge; every other document binds on the
        // left.
        return pdf.isRightToLeft() ? PageBinding.RIGHT_EDGE : PageBinding.LEFT_EDGE;
    }

    @Override
    public EnumSet<DocumentPermission> getPermissions() {
        // The set starts empty and only the two extract permissions can ever be added.
        final EnumSet<DocumentPermission> permissions = EnumSet.noneOf(DocumentPermission.class);
        if (pdf.canExtract()) {
            permissions.add(DocumentPermission.EXTRACT);
        }
        if (pdf.canExtractForAccessibility()) {
            permissions.add(DocumentPermission.EXTRACT_ACCESSIBILITY);
        }
        return permissions;
    }

    @Override
    public AnnotationManager getAnnotationManager() {
        return annotations;
    }

    /** The text blocks of the page under the given rects, one per rect: glyphs whose centre (or, exact, whole box) lies inside. */
    public List<TextBlock> getTextBlocks(int pageIndex, List<RectF> rects, boolean exact) {
        final List<TextBlock> glyphs;
        try {
            glyphs = pdf.getGlyphs(pageIndex);
        } catch (IOException e) {
            // An engine read failure surfaces unchecked, since this method declares no checked
            // exception.
            throw new UncheckedIOException(e);
        }
        final List<TextBlock> blocks = new ArrayList<>();
        for (RectF rect : rects) {
            final StringBuilder text = new StringBuilder();
            RectF box = null;
            for (TextBlock glyph : glyphs) {
                final RectF g = glyph.rect;
                // By default a glyph counts when its centre is inside: a glyph with left 10, right
                // 20, top 50 and bottom 40 is tested at (15, 45). In exact mode both corners must
                // lie inside.
                final boolean inside = exact ? covers(rect, g.left, g.top) && covers(rect, g.right, g.bottom)
                        : covers(rect, (g.left + g.right) / 2, (g.top + g.bottom) / 2);
                if (inside) {
                    text.append(glyph.text);
                    // The union takes the larger top and the smaller bottom, so it treats top as
                    // the greater y value.
                    box = box == null ? new RectF(g) : new RectF(Math.min(box.left, g.left), Math.max(box.top, g.top), Math.max(box.right, g.right), Math.min(box.bottom, g.bottom));
                }
            }
            // A rect that catches no glyph adds no block, so the result can be shorter than rects
            // and no longer matches it by index.
            if (box != null) {
                // Glyph texts are joined with nothing between them, then trimmed.
                blocks.add(new TextBlock(text.toString().trim(), box));
            }
        }
        return blocks;
    }

    private static boolean covers(RectF rect, float x, float y) {
        // Min and max make the test work whichever way round the rect's sides are given; points on
        // an edge count as inside.
        return x >= Math.min(rect.left, rect.right) && x <= Math.max(rect.left, rect.right)
                && y >= Math.min(rect.top, rect.bottom) && y <= Math.max(rect.top, rect.bottom);
    }

    /** The text of the blocks, one line each. */
    public String getText(List<TextBlock> blocks) {
        final StringBuilder text = new StringBuilder();
        for (TextBlock block : blocks) {
            // A newline goes only between blocks, so an empty list gives an empty string and one
            // block gives just its text.
            text.append(text.length() > 0 ? "\n" : "").append(block.text);
        }
        return text.toString();
    }

    public FormProvider getFormProvider() {
        return this;
    }

    @Override
    public FormElement getFormElementForAnnotation(WidgetAnnotation annotation) {
        return formElements.get(annotation);
    }

    @Override
    public AsyncResult<FormElement> getFormElementForAnnotationAsync(WidgetAnnotation annotation) {
        // Maybe.fromCallable completes empty when the lookup returns null, so an unknown widget
        // yields no value rather than an error.
        return new AsyncResult<>(Maybe.fromCallable(() -> getFormElementForAnnotation(annotation)));
    }

    /** The file embedded in the document under the name (the resource id of a file annotation), or null. */
    @Nullable
    public byte[] getEmbeddedFile(String name) throws IOException {
        return pdf.getEmbeddedFile(name);
    }

    /** The scheduler document work runs on; every priority shares the one document thread. */
    public Scheduler getScheduler(int priority) {
        return scheduler;
    }

    /** Saves the document to where it came from if its annotations changed, and tells whether it did. */
    public Single<Boolean> saveIfModifiedAsync() {
        // Nothing runs until the Single is subscribed, and it sets no scheduler itself, so the
        // save runs wherever the subscriber places it.
        return Single.fromCallable(() -> {
            if (!annotations.hasUnsavedChanges()) {
                return false;
            }
            save();
            return true;
        });
    }

    /**
     * Makes the pages the given ones, each {source, page index in it, degrees to turn it by}, source 0 being this
     * document, and saves it. Annotations go with their pages; those of removed pages are gone.
     */
    public void savePages(List<InternalPdfDocument> sources, List<int[]> pages) throws IOException {
        // Maps each old page index of this document to its new position, or -1 for a page that no
        // longer appears. Walking backwards lets the first listing win when a page appears twice.
        // For a 3-page document with pages {0,2,0} and {0,0,0}, moved becomes [1, -1, 0].
        final int[] moved = new int[getPageCount()];
        Arrays.fill(moved, -1);
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i)[0] == 0) {
                moved[pages.get(i)[1]] = i;
            }
        }
        // The engine gets the current annotations before it rearranges the pages. movePages then
        // renumbers the manager's side to match, and save writes the annotations again in the new
        // page order.
        writeAnnotations();
        pdf.setPages(natives(sources), pages);
        annotations.movePages(moved);
        save();
    }

    /** A new PDF of the given pages, given as {@link #savePages} takes them. */
    public byte[] writePages(List<InternalPdfDocument> sources, List<int[]> pages) throws IOException {
        for (InternalPdfDocument source : sources) {
            // Each source first pushes its current annotations into its engine, so the new PDF
            // carries changes that were never saved.
            source.writeAnnotations();
        }
        return NativeDocument.writePages(natives(sources), pages);
    }

    private static List<NativeDocument> natives(List<InternalPdfDocument> documents) {
        final List<NativeDocument> natives = new ArrayList<>();
        for (InternalPdfDocument document : documents) {
            natives.add(document.pdf);
        }
        return natives;
    }

    private void writeAnnotations() throws IOException {
        for (int pageIndex = 0; pageIndex < getPageCount(); pageIndex++) {
            pdf.setAnnotations(pageIndex, annotations.getAnnotations(pageIndex));
        }
    }

    private void save() throws IOException {
        writeAnnotations();
        final byte[] data = pdf.save();
        // A file target wins. Otherwise the Uri is opened through the content resolver in "wt"
        // mode, which truncates before writing so that a shorter PDF leaves none of the old bytes
        // behind.
        try (OutputStream out = file != null ? new FileOutputStream(file) : context.getContentResolver().openOutputStream(uri, "wt")) {
            out.write(data);
        }
        // Marked saved only after the bytes are written. A failed write throws before this line
        // and leaves the changes unsaved, so a later saveIfModifiedAsync tries again.
        annotations.markSaved();
    }
}
