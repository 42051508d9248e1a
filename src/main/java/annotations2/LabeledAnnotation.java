/*
 * Adds to the base annotation a fixed, nullable label given at construction, which subclasses read
 * through the protected field.
 */
package annotations2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.AnnotationPropertyMap;

/**
 * An annotation that carries an id of its own, such as the id of its media.
 */
public abstract class LabeledAnnotation extends Annotation {
    /** The id, such as the id of the media. */
    @Nullable protected final String label;

    /**
     * The label is kept as given and is never written to the property store.
     */
    public LabeledAnnotation(@NonNull AnnotationPropertyMap properties, boolean attachedToPage, @Nullable String label) {
        super(properties, attachedToPage);
        this.label = label;
    }
}
