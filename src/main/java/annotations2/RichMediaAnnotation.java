package annotations2;

import com.pspdfkit.internal.i1_2;

public class RichMediaAnnotation extends ScreenAnnotation2 {
    /**
     * Differs from ScreenAnnotation only in the type returned by getType.
     */
    public RichMediaAnnotation(i1_2 acroInternal, boolean isAttachedToPage, String uuid) {
        super(acroInternal, isAttachedToPage, uuid);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.RICHMEDIA;
    }
}
