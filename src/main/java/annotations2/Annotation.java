/*
 * Keeps every property of an annotation in one AnnotationPropertyMap under integer keys, with
 * typed getters that fall back to a default when a key is absent. Each setter writes the store
 * first and then asks the InternalAnnotation to synchronize if attached, and subclasses follow the
 * same write-then-sync order. Whether an annotation is attached is tracked by the document field,
 * which DocumentAnnotationManager sets and clears. All flags are read from one EnumSet kept in the
 * store.
 */
package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.InternalAnnotation;
import com.pspdfkit.internal.InternalPdfDocument;
import com.pspdfkit.utils.Size;

import java.util.EnumSet;

/**
 * Base class of all annotations. Its properties live in one store.
 */
public abstract class Annotation {
    /** The smallest size of an annotation in PDF points. */
    public static final Size DEFAULT_SIZE = new Size(32, 32);

    /**
     * Keys into the property store. Some of the same numbers also appear as literals elsewhere:
     * DocumentAnnotationManager writes the page index under 1, and MediaAnnotation reads flags
     * under 7001. Changing a value here must be matched in those places.
     */
    private static final int KEY_PAGE_INDEX = 1;
    private static final int KEY_CONTENTS = 3;
    private static final int KEY_COLOR = 11;
    private static final int KEY_ROTATION = 13;
    private static final int KEY_BORDER_STYLE = 15;
    private static final int KEY_BORDER_WIDTH = 16;
    private static final int KEY_INSTANT_COMMENTS = 20;
    private static final int KEY_FLAGS = 7001;

    /**
     * The single store behind every getter and setter here; subclasses read and write their own
     * keys in it too.
     */
    @NonNull protected final AnnotationPropertyMap properties;
    /** The document holding this annotation, null while it is detached. */
    @Nullable protected InternalPdfDocument document;

    /**
     * Created once per annotation around the same store; every setter calls
     * synchronizeToNativeObjectIfAttached on it.
     */
    @NonNull private final InternalAnnotation internal;
    /**
     * One Metadata per annotation. Because it is an inner class, it reads this annotation's store
     * and holds no values of its own.
     */
    @NonNull private final Metadata metadata = new Metadata();

    /** Creates a new annotation on the page with the given index, not yet in a document. */
    public Annotation(int pageIndex) {
        // A fresh store, not bound to a page. The page index is written only after the
        // InternalAnnotation has been built around the store.
        this(new AnnotationPropertyMap(), false);
        properties.set(KEY_PAGE_INDEX, pageIndex);
    }

    /** Wraps an existing property store. */
    public Annotation(@NonNull AnnotationPropertyMap properties, boolean attachedToPage) {
        this.properties = properties;
        this.internal = new InternalAnnotation(this, properties, attachedToPage);
    }

    @NonNull
    public abstract AnnotationType getAnnotationType();

    /** A new, detached annotation with the same properties; only some types can be copied. */
    @NonNull
    public Annotation copy() {
        // Subclasses that support copying, such as StraightLineAnnotation, override this; every
        // other type throws.
        throw new UnsupportedOperationException(getAnnotationType() + " annotations can't be copied.");
    }

    @NonNull
    public InternalAnnotation getInternal() {
        return internal;
    }

    /** Adjusts the stored geometry when the bounding box changes from old to new. */
    public void validateBoundingBoxes(@NonNull RectF oldBoundingBox, @NonNull RectF newBoundingBox) {}

    /** Fits the content to new bounds; an annotation without inner geometry has nothing to fit. */
    public void fitToBounds(RectF oldBounds, RectF newBounds) {}

    @NonNull
    public Size getMinimumSize() {
        return DEFAULT_SIZE;
    }

    public boolean hasInkContent() {
        return false;
    }

    public boolean isEditable() {
        // Depends only on the LOCKED flag; LOCKEDCONTENTS and READONLY don't affect it.
        return !isLocked();
    }

    public boolean isResizable() {
        return true;
    }

    public int getPageIndex() {
        // Integer.MIN_VALUE when no page index was stored. DocumentAnnotationManager refuses such
        // an annotation because the value is negative.
        return properties.get(KEY_PAGE_INDEX, Integer.MIN_VALUE);
    }

    public boolean isAttached() {
        // The document field is set and cleared by the document's annotation manager when it
        // attaches, removes, or drops the annotation together with its page.
        return document != null;
    }

    public int getColor() {
        return properties.get(KEY_COLOR, 0);
    }

    public void setColor(int color) {
        // The store is updated before the internal object is asked to synchronize, so that call
        // happens after the new value is in place. The other setters keep the same order.
        properties.set(KEY_COLOR, color);
        getInternal().synchronizeToNativeObjectIfAttached();
    }

    public int getRotation() {
        return properties.get(KEY_ROTATION, 0);
    }

    public void setRotation(int rotation) {
        properties.set(KEY_ROTATION, rotation);
        getInternal().synchronizeToNativeObjectIfAttached();
    }

    @NonNull
    public BorderStyle getBorderStyle() {
        return properties.get(KEY_BORDER_STYLE, BorderStyle.class, BorderStyle.SOLID);
    }

    public void setBorderStyle(@NonNull BorderStyle borderStyle) {
        properties.set(KEY_BORDER_STYLE, borderStyle);
        getInternal().synchronizeToNativeObjectIfAttached();
    }

    public float getBorderWidth() {
        return properties.get(KEY_BORDER_WIDTH, 1f);
    }

    public void setBorderWidth(float borderWidth) {
        properties.set(KEY_BORDER_WIDTH, borderWidth);
        getInternal().synchronizeToNativeObjectIfAttached();
    }

    @Nullable
    public String getContents() {
        return properties.getString(KEY_CONTENTS);
    }

    public void setContents(@Nullable String contents) {
        properties.set(KEY_CONTENTS, contents);
        getInternal().synchronizeToNativeObjectIfAttached();
    }

    public boolean isLocked() {
        return hasFlag(AnnotationFlag.LOCKED);
    }

    public boolean isLockedContents() {
        return hasFlag(AnnotationFlag.LOCKEDCONTENTS);
    }

    /** Whether the annotation is protected against changes: its read-only flag. */
    public boolean isSecured() {
        return hasFlag(AnnotationFlag.READONLY);
    }

    @NonNull
    public Metadata getMetadata() {
        return metadata;
    }

    private boolean hasFlag(AnnotationFlag flag) {
        // The flags are stored as a raw EnumSet. A missing entry counts as no flags, so every flag
        // check returns false on a fresh annotation.
        final EnumSet<?> flags = properties.get(KEY_FLAGS, EnumSet.class);
        return flags != null && flags.contains(flag);
    }

    /** What is known about the annotation beside its properties. */
    public final class Metadata {
        /** Whether comments of a shared (instant) document are attached to the annotation. */
        public boolean hasInstantComments() {
            // False unless the store has a value under KEY_INSTANT_COMMENTS.
            return properties.get(KEY_INSTANT_COMMENTS, false);
        }
    }
}
