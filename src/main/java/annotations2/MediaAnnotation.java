/*
 * Base of the media annotations. It fixes the default window mode and exposes the stored flags as
 * a set that the caller owns.
 */
package annotations2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.EnumSet;

public abstract class MediaAnnotation extends LabeledAnnotation {

    /** Default window mode. */
    public static final WindowMode DEFAULT_WINDOW_MODE = WindowMode.USE_ANNOTATION_RECTANGLE;

    /**
     * Passes the store and the page binding straight to LabeledAnnotation, together with the
     * label.
     */
    public MediaAnnotation(@NonNull AnnotationPropertyMap internalAnnotation, boolean pageBound, @Nullable String label) {
        super(internalAnnotation, pageBound, label);
    }

    /**
     * Reads key 7001, the same key Annotation reads its flags from, so this set matches what
     * isLocked and the other flag checks see.
     */
    @NonNull
    public EnumSet<AnnotationFlag> getFlagSet() {
        // The set is copied, so callers can modify the result without touching the stored flags.
        // An absent value gives an empty set.
        EnumSet<AnnotationFlag> set = properties.get(7001, EnumSet.class);
        if (set == null) {
            set = EnumSet.noneOf(AnnotationFlag.class);
        } else {
            set = EnumSet.copyOf(set);
        }
        return set;
    }
}
