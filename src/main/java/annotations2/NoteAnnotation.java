package annotations2;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.i1_2;

/**
 * A note: a small icon on the page that opens its text contents.
 */
public class NoteAnnotation extends Annotation {
    public NoteAnnotation(@NonNull i1_2 properties, boolean attachedToPage) {
        super(properties, attachedToPage);
    }

    @NonNull
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.NOTE;
    }
}
