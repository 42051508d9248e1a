/*
 * A plain annotation type that wraps an existing property store, reports itself as NOTE and adds
 * no properties of its own.
 */
package annotations2;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

/**
 * A note: a small icon on the page that opens its text contents.
 */
public class NoteAnnotation extends Annotation {
    public NoteAnnotation(@NonNull AnnotationPropertyMap properties, boolean attachedToPage) {
        super(properties, attachedToPage);
    }

    @NonNull
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.NOTE;
    }
}
