package annotations2;

import com.pspdfkit.internal.i1_2;

public class ScreenAnnotation extends ScreenAnnotation2 {
    /**
     * Differs from RichMediaAnnotation only in the type returned by getType.
     */
    public ScreenAnnotation(i1_2 acroInternal, boolean isAttachedToPage, String uuid) {
        super(acroInternal, isAttachedToPage, uuid);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.SCREEN;
    }
}
