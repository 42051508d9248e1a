package annotations2;

import com.pspdfkit.internal.AnnotationPropertyMap;

public class RichMediaAnnotation extends MediaAnnotation {
    /**
     * Differs from ScreenAnnotation only in the type returned by getAnnotationType.
     */
    public RichMediaAnnotation(AnnotationPropertyMap acroInternal, boolean isAttachedToPage, String uuid) {
        super(acroInternal, isAttachedToPage, uuid);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.RICHMEDIA;
    }
}
