package annotations2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.i1_2;

/**
 * An annotation that carries an id of its own, such as the id of its media.
 */
public abstract class LabeledAnnotation extends Annotation {
    @Nullable private final String label;

    public LabeledAnnotation(@NonNull i1_2 properties, boolean attachedToPage, @Nullable String label) {
        super(properties, attachedToPage);
        this.label = label;
    }

    @Nullable
    public String getLabel() {
        return label;
    }
}
