// Stand-in for the native PDF engine (see the class comment below and README: Stand-ins).
package com.pspdfkit.internal.jni;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Pair;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.InternalAnnotation;
import com.pspdfkit.internal.Quadrilateral;
import com.pspdfkit.utils.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDEmbeddedFilesNameTreeNode;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPopup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.interactive.viewerpreferences.PDViewerPreferences;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import annotations2.Annotation;
import annotations2.AnnotationFlag;
import annotations2.AnnotationType;
import annotations2.InkAnnotation;
import annotations2.LineAnnotation;
import annotations2.StraightLineAnnotation;
import annotations2.LineEndType;
import annotations2.QuadAnnotation;
import text.TextBlock;

/**
 * Stand-in for the native PDF engine's document. It hands on to Apache PDFBox for parsing, page sizes, page text with
 * positions, permissions, the form's widgets, embedded files, page editing (order, copies, rotation, pages of other
 * documents) and saving. It draws no page images.
 */
public final class NativeDocument {
    /** PDF subtypes of the annotation types from LINK on, in their order. */
    private static final String[] SUBTYPES = {"Link", "Highlight", "StrikeOut", "Underline", "Squiggly", "FreeText",
            "Ink", "Square", "Circle", "Line", "Text", "Stamp", "Caret", "RichMedia", "Screen", "Widget",
            "FileAttachment", "Sound", "Polygon", "PolyLine", "Popup", "Watermark", "TrapNet", "3D", "Redact"};
    /** PDF names of the line end types, in their order. */
    private static final String[] LINE_ENDS = {"None", "Square", "Circle", "Diamond", "OpenArrow", "ClosedArrow", "Butt",
            "ROpenArrow", "RClosedArrow", "Slash"};
    /** The types whose box saving takes from their quads, lines or points. */
    private static final EnumSet<NativeAnnotationType> SHAPED = EnumSet.of(NativeAnnotationType.HIGHLIGHT,
            NativeAnnotationType.STRIKEOUT, NativeAnnotationType.UNDERLINE, NativeAnnotationType.SQUIGGLY,
            NativeAnnotationType.INK, NativeAnnotationType.LINE, NativeAnnotationType.POLYGON, NativeAnnotationType.POLYLINE);
    /** The page attributes that a page may inherit from the page tree. */
    private static final COSName[] INHERITED = {COSName.RESOURCES, COSName.MEDIA_BOX, COSName.CROP_BOX, COSName.ROTATE};

    private final PDDocument pdf;
    /** The PDF dictionary behind each annotation property store that the document's model holds. */
    private final Map<AnnotationPropertyMap, COSDictionary> dictionaries = new IdentityHashMap<>();

    public NativeDocument(byte[] data) throws IOException {
        pdf = Loader.loadPDF(data);
    }

    public synchronized int getPageCount() {
        return pdf.getNumberOfPages();
    }

    public synchronized Size getPageSize(int pageIndex) {
        final PDPage page = pdf.getPage(pageIndex);
        final PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 != 0 ? new Size(box.getHeight(), box.getWidth()) : new Size(box.getWidth(), box.getHeight());
    }

    public synchronized String getTitle() {
        return pdf.getDocumentInformation().getTitle();
    }

    public synchronized boolean isRightToLeft() {
        final PDViewerPreferences preferences = pdf.getDocumentCatalog().getViewerPreferences();
        return preferences != null && PDViewerPreferences.READING_DIRECTION.R2L.name().equals(preferences.getReadingDirection());
    }

    public synchronized boolean canExtract() {
        return pdf.getCurrentAccessPermission().canExtractContent();
    }

    public synchronized boolean canExtractForAccessibility() {
        return pdf.getCurrentAccessPermission().canExtractForAccessibility();
    }

    /** The file embedded in the document under the name, or null when there is none. */
    public synchronized byte[] getEmbeddedFile(String name) throws IOException {
        final PDDocumentNameDictionary names = pdf.getDocumentCatalog().getNames();
        final PDEmbeddedFilesNameTreeNode files = names != null ? names.getEmbeddedFiles() : null;
        final PDComplexFileSpecification file = files != null ? files.getValue(name) : null;
        return file != null && file.getEmbeddedFile() != null ? file.getEmbeddedFile().toByteArray() : null;
    }

    /** The glyphs of a page in reading order, one block each, in PDF coordinates; a gap between words is a space. */
    public synchronized List<TextBlock> getGlyphs(int pageIndex) throws IOException {
        final List<TextBlock> glyphs = new ArrayList<>();
        final PDFTextStripper stripper = new PDFTextStripper() {
            private boolean gap;

            @Override
            protected void writeString(String text, List<TextPosition> positions) {
                for (TextPosition position : positions) {
                    // The text matrix places the glyph's baseline in the page's own (unrotated) coordinates.
                    final float left = position.getTextMatrix().getTranslateX();
                    final float bottom = position.getTextMatrix().getTranslateY();
                    final RectF rect = new RectF(left, bottom + position.getHeightDir(), left + position.getWidthDirAdj(), bottom);
                    if (gap && !glyphs.isEmpty()) {
                        glyphs.add(new TextBlock(" ", new RectF(glyphs.get(glyphs.size() - 1).rect.right, rect.top, rect.left, rect.bottom)));
                    }
                    gap = false;
                    glyphs.add(new TextBlock(position.getUnicode(), rect));
                }
            }

            @Override
            protected void writeWordSeparator() {
                gap = true;
            }

            @Override
            protected void writeLineSeparator() {
                gap = false;
            }
        };
        stripper.setSortByPosition(true);
        stripper.setStartPage(pageIndex + 1);
        stripper.setEndPage(pageIndex + 1);
        stripper.writeText(pdf, Writer.nullWriter());
        return glyphs;
    }

    /** The widgets of the form's fields as annotation property stores (page under key 1, box under key 9). */
    public synchronized List<AnnotationPropertyMap> getFormWidgets() {
        final List<AnnotationPropertyMap> widgets = new ArrayList<>();
        final PDAcroForm form = pdf.getDocumentCatalog().getAcroForm();
        if (form == null) {
            return widgets;
        }
        for (PDField field : form.getFieldTree()) {
            if (!(field instanceof PDTerminalField)) {
                continue;
            }
            for (PDAnnotationWidget widget : ((PDTerminalField) field).getWidgets()) {
                final int pageIndex = pageIndex(widget);
                if (pageIndex < 0) {
                    continue;
                }
                final PDRectangle box = widget.getRectangle();
                final AnnotationPropertyMap store = new AnnotationPropertyMap();
                store.set(1, pageIndex);
                store.set(9, new RectF(box.getLowerLeftX(), box.getUpperRightY(), box.getUpperRightX(), box.getLowerLeftY()));
                dictionaries.put(store, widget.getCOSObject());
                widgets.add(store);
            }
        }
        return widgets;
    }

    /**
     * The page's annotations in the file's order, with their types: the form's widgets as {@link #getFormWidgets()}
     * made them, the others (but popups and unknown subtypes, which stay in the file as they are) as new property
     * stores holding what saving writes: page, contents, colour, flags, width, quads, lines, points, line ends, and the
     * box of the types whose box saving doesn't take from their quads, lines or points.
     */
    public synchronized List<Pair<NativeAnnotationType, AnnotationPropertyMap>> getAnnotations(int pageIndex) throws IOException {
        final Map<COSDictionary, AnnotationPropertyMap> widgets = new IdentityHashMap<>();
        for (Map.Entry<AnnotationPropertyMap, COSDictionary> held : dictionaries.entrySet()) {
            widgets.put(held.getValue(), held.getKey());
        }
        final List<Pair<NativeAnnotationType, AnnotationPropertyMap>> found = new ArrayList<>();
        for (PDAnnotation annotation : pdf.getPage(pageIndex).getAnnotations()) {
            final COSDictionary dictionary = annotation.getCOSObject();
            final int subtype = Arrays.asList(SUBTYPES).indexOf(annotation.getSubtype());
            if (widgets.containsKey(dictionary)) {
                found.add(new Pair<>(NativeAnnotationType.WIDGET, widgets.get(dictionary)));
                continue;
            }
            if (subtype < 0 || annotation instanceof PDAnnotationWidget || annotation instanceof PDAnnotationPopup) {
                continue;
            }
            final NativeAnnotationType type = NativeAnnotationType.values()[NativeAnnotationType.LINK.ordinal() + subtype];
            final AnnotationPropertyMap store = new AnnotationPropertyMap();
            store.set(1, pageIndex);
            store.set(3, annotation.getContents());
            final float[] color = numbers(dictionary.getCOSArray(COSName.C));
            if (color.length == 3) {
                store.set(11, 0xFF000000 | Math.round(color[0] * 255) << 16 | Math.round(color[1] * 255) << 8
                        | Math.round(color[2] * 255));
            }
            final EnumSet<AnnotationFlag> flags = EnumSet.noneOf(AnnotationFlag.class);
            for (AnnotationFlag flag : AnnotationFlag.values()) {
                if ((annotation.getAnnotationFlags() & 1 << flag.ordinal()) != 0) {
                    flags.add(flag);
                }
            }
            store.set(7001, flags);
            final COSDictionary border = dictionary.getCOSDictionary(COSName.BS);
            if (border != null && border.containsKey(COSName.W)) {
                store.set(type == NativeAnnotationType.INK ? 101 : 16, border.getFloat(COSName.W));
            }
            final float[] quads = numbers(dictionary.getCOSArray(COSName.QUADPOINTS));
            if (quads.length >= 8) {
                final List<Quadrilateral> quadList = new ArrayList<>();
                for (int i = 0; i + 8 <= quads.length; i += 8) {
                    quadList.add(new Quadrilateral(quads[i], quads[i + 1], quads[i + 2], quads[i + 3], quads[i + 4], quads[i + 5],
                            quads[i + 6], quads[i + 7]));
                }
                store.set(InternalAnnotation.KEY_QUADS, quadList);
            }
            final COSArray inkList = dictionary.getCOSArray(COSName.INKLIST);
            if (inkList != null) {
                final List<List<PointF>> lines = new ArrayList<>();
                for (int i = 0; i < inkList.size(); i++) {
                    lines.add(pointList(numbers(inkList.getObject(i))));
                }
                store.set(100, lines);
            }
            if (dictionary.containsKey(COSName.L)) {
                store.set(100, new ArrayList<>(Collections.singletonList(pointList(numbers(dictionary.getCOSArray(COSName.L))))));
            }
            if (dictionary.containsKey(COSName.VERTICES)) {
                store.set(103, pointList(numbers(dictionary.getCOSArray(COSName.VERTICES))));
            }
            final COSArray lineEnds = dictionary.getCOSArray(COSName.LE);
            if (lineEnds != null) {
                final ArrayList<LineEndType> ends = new ArrayList<>();
                for (String name : lineEnds.toCOSNameStringList()) {
                    ends.add(LineEndType.values()[Math.max(Arrays.asList(LINE_ENDS).indexOf(name), 0)]);
                }
                store.set(102, ends);
            }
            final PDRectangle box = annotation.getRectangle();
            if (box != null && !SHAPED.contains(type)) {
                store.set(9, new RectF(box.getLowerLeftX(), box.getUpperRightY(), box.getUpperRightX(), box.getLowerLeftY()));
            }
            dictionaries.put(store, dictionary);
            found.add(new Pair<>(type, store));
        }
        return found;
    }

    /** The numbers of an array; none for anything else. */
    private static float[] numbers(COSBase array) {
        return array instanceof COSArray ? ((COSArray) array).toFloatArray() : new float[0];
    }

    /** The points of x, y pairs. */
    private static List<PointF> pointList(float[] values) {
        final List<PointF> points = new ArrayList<>();
        for (int i = 0; i + 1 < values.length; i += 2) {
            points.add(new PointF(values[i], values[i + 1]));
        }
        return points;
    }

    /** The index of the widget's page: its /P, else the page whose annotations hold it; -1 when on none. */
    private int pageIndex(PDAnnotationWidget widget) {
        if (widget.getPage() != null) {
            return pdf.getPages().indexOf(widget.getPage());
        }
        for (int i = 0; i < pdf.getNumberOfPages(); i++) {
            final COSArray annotations = pdf.getPage(i).getCOSObject().getCOSArray(COSName.ANNOTS);
            if (annotations != null && annotations.indexOfObject(widget.getCOSObject()) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes the model's annotations of a page, in z-order, after the page's annotations that the model doesn't hold.
     * The model's annotations that are no longer on the page are dropped.
     */
    public synchronized void setAnnotations(int pageIndex, List<Annotation> annotations) throws IOException {
        final PDPage page = pdf.getPage(pageIndex);
        final List<PDAnnotation> written = new ArrayList<>();
        final Set<COSDictionary> held = new HashSet<>(dictionaries.values());
        for (PDAnnotation annotation : page.getAnnotations()) {
            if (!held.contains(annotation.getCOSObject())) {
                written.add(annotation);
            }
        }
        for (Annotation annotation : annotations) {
            if (annotation.getAnnotationType().ordinal() < AnnotationType.LINK.ordinal()) {
                continue; // NONE and UNDEFINED have no PDF subtype.
            }
            final AnnotationPropertyMap store = annotation.getInternal().getProperties();
            COSDictionary dictionary = dictionaries.get(store);
            if (dictionary == null) {
                dictionary = new COSDictionary();
                dictionary.setItem(COSName.TYPE, COSName.ANNOT);
                dictionary.setName(COSName.SUBTYPE, SUBTYPES[annotation.getAnnotationType().ordinal() - AnnotationType.LINK.ordinal()]);
                dictionaries.put(store, dictionary);
            }
            final PDAnnotation pdfAnnotation = PDAnnotation.createAnnotation(dictionary);
            RectF box = store.get(9, RectF.class);
            if (annotation instanceof QuadAnnotation) {
                final List<RectF> rects = ((QuadAnnotation) annotation).getRects();
                final float[] quads = new float[rects.size() * 8];
                for (int i = 0; i < rects.size(); i++) {
                    final RectF r = rects.get(i);
                    System.arraycopy(new float[]{r.left, r.top, r.right, r.top, r.left, r.bottom, r.right, r.bottom}, 0, quads, i * 8, 8);
                    box = union(box, r);
                }
                dictionary.setItem(COSName.QUADPOINTS, floats(quads));
            }
            // Colour (key 11) and border width (key 16, an ink's line width under 101) only when the model holds
            // them, so that a widget of the file keeps its own.
            final Number color = store.get(11, Number.class);
            if (color != null) {
                dictionary.setItem(COSName.C, floats(new float[]{(color.intValue() >> 16 & 0xFF) / 255f,
                        (color.intValue() >> 8 & 0xFF) / 255f, (color.intValue() & 0xFF) / 255f}));
            }
            final Number width = store.get(annotation instanceof InkAnnotation ? 101 : 16, Number.class);
            if (width != null) {
                final COSDictionary border = new COSDictionary();
                border.setFloat(COSName.W, width.floatValue());
                dictionary.setItem(COSName.BS, border);
            }
            final List<List<PointF>> lines = annotation instanceof InkAnnotation ? ((InkAnnotation) annotation).getLines()
                    : annotation instanceof LineAnnotation ? Collections.singletonList(((LineAnnotation) annotation).getPoints())
                    : Collections.emptyList();
            if (annotation instanceof InkAnnotation) {
                final COSArray inkList = new COSArray();
                for (List<PointF> line : lines) {
                    inkList.add(points(line));
                }
                dictionary.setItem(COSName.INKLIST, inkList);
            } else if (annotation instanceof LineAnnotation) {
                dictionary.setItem(annotation instanceof StraightLineAnnotation ? COSName.L : COSName.VERTICES, points(lines.get(0)));
                if (annotation.getAnnotationType() != AnnotationType.POLYGON) {
                    final Pair<LineEndType, LineEndType> ends = ((LineAnnotation) annotation).getLineEnds();
                    dictionary.setItem(COSName.LE, COSArray.ofCOSNames(Arrays.asList(LINE_ENDS[ends.first.ordinal()], LINE_ENDS[ends.second.ordinal()])));
                }
            }
            if (box == null) {
                // The points' bounds, grown by half the stroke.
                for (List<PointF> line : lines) {
                    for (PointF point : line) {
                        box = union(box, new RectF(point.x, point.y, point.x, point.y));
                    }
                }
                final float half = width != null ? width.floatValue() / 2 : 0.5f;
                if (box != null) {
                    box.inset(-half, half);
                }
            }
            if (box != null) {
                pdfAnnotation.setRectangle(new PDRectangle(Math.min(box.left, box.right), Math.min(box.top, box.bottom),
                        Math.abs(box.width()), Math.abs(box.height())));
            }
            pdfAnnotation.setContents(annotation.getContents());
            written.add(pdfAnnotation);
        }
        page.setAnnotations(written);
    }

    /** The box holding both, in PDF coordinates (top above bottom); the second alone when the first is null. */
    private static RectF union(RectF box, RectF r) {
        return box == null ? new RectF(r) : new RectF(Math.min(box.left, r.left), Math.max(box.top, r.top),
                Math.max(box.right, r.right), Math.min(box.bottom, r.bottom));
    }

    private static COSArray points(List<PointF> points) {
        final float[] values = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            values[i * 2] = points.get(i).x;
            values[i * 2 + 1] = points.get(i).y;
        }
        return floats(values);
    }

    private static COSArray floats(float[] values) {
        final COSArray array = new COSArray();
        array.setFloatArray(values);
        return array;
    }

    /**
     * Makes the document's pages the given ones: each is {source, page index in that source, degrees to turn it by}.
     * The first use of one of this document's own pages keeps that page (with its annotations); any other use is a copy.
     */
    public synchronized void setPages(List<NativeDocument> sources, List<int[]> pages) throws IOException {
        final PDPageTree tree = new PDPageTree();
        for (PDPage page : pages(sources, pages, this)) {
            tree.add(page);
        }
        pdf.getDocumentCatalog().getCOSObject().setItem(COSName.PAGES, tree.getCOSObject());
    }

    /** A new PDF of copies of the given pages, given as {@link #setPages} takes them. */
    public static byte[] writePages(List<NativeDocument> sources, List<int[]> pages) throws IOException {
        try (PDDocument out = new PDDocument()) {
            for (PDPage page : pages(sources, pages, null)) {
                out.addPage(page);
            }
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            out.save(bytes);
            return bytes.toByteArray();
        }
    }

    /** The pages asked for, turned, free of the page tree; pages of the keeper are themselves on their first use. */
    private static List<PDPage> pages(List<NativeDocument> sources, List<int[]> pages, NativeDocument keeper) throws IOException {
        final List<PDPage> found = new ArrayList<>();
        final int[] rotations = new int[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            final PDPage page = sources.get(pages.get(i)[0]).pdf.getPage(pages.get(i)[1]);
            for (COSName key : INHERITED) {
                page.getCOSObject().setItem(key, PDPageTree.getInheritableAttribute(page.getCOSObject(), key));
            }
            rotations[i] = (page.getRotation() + pages.get(i)[2]) % 360;
            found.add(page);
        }
        final Set<COSDictionary> kept = Collections.newSetFromMap(new IdentityHashMap<>());
        for (int i = 0; i < found.size(); i++) {
            PDPage page = found.get(i);
            if (sources.get(pages.get(i)[0]) != keeper || !kept.add(page.getCOSObject())) {
                page = new PDPage(new COSDictionary(page.getCOSObject()));
                final List<PDAnnotation> annotations = new ArrayList<>();
                for (PDAnnotation annotation : found.get(i).getAnnotations()) {
                    if (!(annotation instanceof PDAnnotationWidget) && !(annotation instanceof PDAnnotationPopup)) {
                        // Links back to the source page would carry its whole document along.
                        final COSDictionary copy = new COSDictionary(annotation.getCOSObject());
                        copy.removeItem(COSName.P);
                        copy.removeItem(COSName.POPUP);
                        copy.removeItem(COSName.IRT);
                        annotations.add(PDAnnotation.createAnnotation(copy));
                    }
                }
                page.setAnnotations(annotations);
                found.set(i, page);
            }
            page.setRotation(rotations[i]);
        }
        return found;
    }

    public synchronized byte[] save() throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        pdf.save(bytes);
        return bytes.toByteArray();
    }
}
