package annotations2;

import com.pspdfkit.internal.AnnotationPropertyMap;

public class ScreenAnnotation extends MediaAnnotation {
    /**
     * Differs from RichMediaAnnotation only in the type returned by getAnnotationType.
     */
    public ScreenAnnotation(AnnotationPropertyMap acroInternal, boolean isAttachedToPage, String uuid) {
        super(acroInternal, isAttachedToPage, uuid);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.SCREEN;
    }
}
