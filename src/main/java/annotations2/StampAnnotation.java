/*
 * An annotation that reports itself as STAMP and keeps its optional image in the property store
 * under KEY_IMAGE.
 */
package annotations2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

/**
 * A stamp: a standard label such as "Approved", or an image.
 */
public class StampAnnotation extends Annotation {
    /** Key of the stamp's image ({@link Bitmap}). */
    public static final int KEY_IMAGE = 6000;

    public StampAnnotation(@NonNull AnnotationPropertyMap properties, boolean attachedToPage) {
        super(properties, attachedToPage);
    }

    @NonNull
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.STAMP;
    }

    /** Whether the stamp shows an image that can be shared. */
    public boolean isImageSharable() {
        // True exactly when a Bitmap is stored under KEY_IMAGE; a stamp with no image gives false.
        return properties.get(KEY_IMAGE, Bitmap.class) != null;
    }
}
